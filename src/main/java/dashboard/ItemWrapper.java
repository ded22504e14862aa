/*
 * Delegates the text getters to the ContentItem given at construction, reading through on every
 * call instead of keeping copies.
 */
package dashboard;

import app.content.ContentItem;

// Wraps a ContentItem and exposes its texts
public class ItemWrapper {
	
		private ContentItem wrapped;
	
		public ItemWrapper(ContentItem item) {
				this.wrapped = item;
		}

		public String getPrimaryText() {
				return wrapped.getPrimaryText();
		}
	
		public String getSecondaryText() {
				return wrapped.getSecondaryText();
		}
	
		public ContentItem getWrapped() {
				return wrapped;
		}
}
