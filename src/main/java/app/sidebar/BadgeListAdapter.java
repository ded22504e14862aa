/*
 * Backs a vertical menu list with the items of an ExtraMenu, binding each row through a
 * data-binding layout. Items whose badge is enabled show a badge with a count. Subclasses decide
 * what a tapped row does by implementing onItemClick, and setData swaps in a new menu and rebinds
 * every row.
 */
package app.sidebar;

import app.menu.ExtraMenu;
import app.menu.ExtraMenuItem;

import app.ui.binding.MenuItemBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.badging.BadgeFrame;

public abstract class BadgeListAdapter extends RecyclerView.Adapter {

    private ExtraMenu sectionData;

    @Override
    public int getItemCount() {
        // A null menu gives an empty list rather than an error.
        return sectionData != null ? sectionData.getItems().size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BadgeViewHolder)holder, position);
    }

    public void bindItem(BadgeViewHolder holder, int position) {
        // The menu's list holds untyped entries, so each one is cast to ExtraMenuItem here.
        holder.bind(sectionData != null
                ? (ExtraMenuItem) sectionData.getItems().get(position)
                : null);
    }

    @Override
    public BadgeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BadgeViewHolder(MenuItemBinding.inflate(
                LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    public void setData(ExtraMenu data) {
        sectionData = data;
        notifyDataSetChanged();
    }

    public abstract void onItemClick(ExtraMenuItem item);

    class BadgeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final MenuItemBinding binding;
        private final BadgeFrame badgeView;

        BadgeViewHolder(MenuItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(this);
            badgeView = (BadgeFrame)
                    binding.getRoot().findViewById(R.id.badgeFrame);
        }

        void bind(ExtraMenuItem item) {
            binding.setItem(item);
            if (badgeView != null) {
                // The badge is hidden explicitly because holders are reused, and a row that once
                // showed a badge would otherwise keep showing it.
                if (item != null && item.getBadge().isEnabled()) {
                    badgeView.setBadge(item.getBadge());
                    badgeView.setBadgeCount(item.getBadgeCount());
                    badgeView.showBadge();
                } else {
                    badgeView.hideBadge();
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Reports the item last bound to this row, read back from the binding.
            onItemClick(binding.getItem());
        }
    }
}
