/*
 * Feeds a two-level RecyclerView list from a Menu2: each section becomes an expandable group with
 * a header row, and each MenuEntry in it becomes a child row. setData swaps in a new menu and
 * triggers a full rebind. Until then every count is zero and both bind methods return early. Every
 * group starts expanded, and canHandle approves every expand or collapse tap. Tapping a child row
 * logs the entry label and hands the actionListener to that entry.
 */
package adapters;

import app.menu.Menu2;
import app.menu.MenuEntry;
import app.menu.MenuSection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.Helpers.IconFactory;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

public class ItemAdapter extends AbstractExpandableItemAdapter {
	private final NavigationTarget actionListener;
	private Menu2 sections;

	public ItemAdapter(NavigationTarget actionListener) {
		// Stable ids are switched on before any data arrives, and getGroupId and getChildId derive
		// them from positions.
		this.setHasStableIds(true);
		this.actionListener = actionListener;
	}

	@Override
	public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean expand) {
		return this.canHandle(((ItemViewHolder)holder), groupPosition, x, y, expand);
	}

	@Override
	public int getGroupCount() {
		Menu2 menu = this.sections;
		return menu != null ? menu.sections.size() : 0;
	}

	@Override
	public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
		this.bindSectionHeader(((ItemViewHolder)holder), groupPosition, viewType);
	}

	@Override
	public int getChildCount(int groupPosition) {
		Menu2 menu = this.sections;
		return menu != null ? ((MenuSection)menu.sections.get(groupPosition)).itemCount() : 0;
	}

	@Override
	public ItemViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
		// Group rows and child rows inflate different layout resources but share the
		// ItemViewHolder type.
		return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(0x7F0C012E, parent, false));
	}

	@Override
	public long getGroupId(int groupPosition) {
		return (long)groupPosition;
	}

	@Override
	public ItemViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
		return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(0x7F0C0130, parent, false));
	}

	private void onItemAction(MenuEntry entry, View view) {
		Logger.log("ADAPTER", "action for: " + entry.getLabel().getText());
		entry.isAllowed(this.actionListener);
	}

	@Override
	public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {
		this.bindItem(((ItemViewHolder)holder), groupPosition, childPosition, viewType);
	}

	@Override
	public boolean getInitialGroupExpandedState(int groupPosition) {
		return true;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Packs both positions into one id, so group 2, child 5 gives 2005. Ids stay distinct only
		// while each group holds fewer than 1000 children.
		return (long)(childPosition + groupPosition * 1000);
	}

	public boolean canHandle(ItemViewHolder holder, int groupPosition, int x, int y, boolean expand) {
		return true;
	}

	public void bindItem(ItemViewHolder holder, int groupPosition, int childPosition, int viewType) {
		// Unlike bindSectionHeader, each lookup here is null-checked. A missing menu, section or
		// entry makes the method return early, so the recycled row keeps showing its previous
		// contents.
		if(this.sections == null) {
			return;
		}
		MenuSection section = this.sections.getSection(groupPosition);
		if(section == null) {
			return;
		}
		MenuEntry entry = section.getItem(childPosition);
		if(entry == null) {
			return;
		}
		holder.titleView.setText(entry.getLabel().getText());
		holder.titleView.setTextColor(entry.getTextColour());
		AppCompatImageView imageView = (AppCompatImageView)holder.container.findViewById(0x7F0901D2);
		IconFactory.loadIcon(MallHelper.resolveImageUrl(entry.getIcon()), imageView, entry.getIconColour());
		// The listener captures the entry bound here, and each successful bind replaces the
		// previous listener on the recycled row.
		holder.container.setOnClickListener(view -> this.onItemAction(entry, view));
		int count = entry.getCount();
		holder.badge.setBadge(count, entry.getAction());
	}

	public void bindSectionHeader(ItemViewHolder holder, int groupPosition, int viewType) {
		if(this.sections == null) {
			return;
		}
		// The section is fetched straight from the list rather than through getSection. The colour
		// strip takes the menu-wide header separatorColour, not a per-section value.
		MenuSection section = (MenuSection)this.sections.sections.get(groupPosition);
		holder.titleView.setText(section.getLabel().getText());
		holder.titleView.setTextColor(section.getTextColour());
		holder.colorStrip.setBackgroundColor(this.sections.header.separatorColour);
		int count = section.getCount();
		holder.badge.setBadge(count, section.getAction());
	}

	public void setData(Menu2 menu) {
		Logger.log("ADAPTER", "update");
		this.sections = menu;
		this.notifyDataSetChanged();
	}
}
