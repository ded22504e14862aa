package timing;

/**
 * Hands out TimeMarks that start counting when taken.
 */
public class TimeSource {
    public TimeMark mark() {
        return new TimeMark();
    }
}
