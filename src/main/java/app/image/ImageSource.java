package app.image;

/**
 * Where a picked image came from. Images encoded from a content URI carry none (null).
 */
public enum ImageSource {
}
