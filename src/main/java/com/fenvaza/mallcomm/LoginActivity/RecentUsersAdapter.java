/*
 * Shows recent user emails in a RecyclerView and marks the selected one with a check icon. The
 * constructor copies the given set into a list, in the set's iteration order. Row taps and long
 * presses go to UserActionListener with the email, and long presses also pass the position.
 * Removing the selected user selects the first remaining entry through the listener.
 */
package com.fenvaza.mallcomm.LoginActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RecentUsersAdapter extends RecyclerView.Adapter<RecentUsersAdapter.UserViewHolder> {
    /**
     * Raw list that holds only Strings, cast back on every read.
     */
    public List users;
    public LayoutInflater inflater;
    /**
     * Compared with equals in bindUser; null leaves every check icon hidden.
     */
    public String selectedUser;

    public UserActionListener listener;

    RecentUsersAdapter(Context context, Set<String> userSet) {
        this.inflater = LayoutInflater.from(context);
        this.users = new ArrayList<>();
        for (String user : userSet) {
            users.add(user);
        }
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_recent_user, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        bindUser(holder, position);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Appends without a duplicate check, so the same email can appear twice.
     */
    public void addUser(String name) {
        users.add(name);
        notifyItemInserted(users.size() - 1);
    }

    /**
     * Removal finds the first equal element by value but announces the caller's index, so the
     * index must match that element. The adapter does not change selectedUser itself; it only asks
     * the listener to pick users[0].
     */
    public void removeUser(String emailAddress, int index) {
        this.users.remove(emailAddress);
        notifyItemRemoved(index);
        if(this.selectedUser != null && this.selectedUser.equals(emailAddress) && this.listener != null
                && !this.users.isEmpty()) {
            listener.onUserClicked((String) this.users.get(0));
        }
    }

    String getUser(int position) {
        return (String) users.get(position);
    }

    public void bindUser(UserViewHolder holder, int position) {
        String user = (String) users.get(position);
        holder.nameText.setText(user);
        // INVISIBLE, unlike GONE, keeps the icon's space in the row.
        if(user.equals((this.selectedUser))) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
    }

    void setListener(UserActionListener listener) {
        this.listener = listener;
    }

    /**
     * Every row is rebound because both the old and the new selection change their icons.
     */
    public void setSelectedUser(String user) {
        this.selectedUser=user;
        notifyDataSetChanged();
    }

    public interface UserActionListener {
        void onUserLongClicked(String emailAddress, int position);
        void onUserClicked(String emailAddress);
    }

    public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView nameText;
        AppCompatImageView checkIcon;

        UserViewHolder(View itemView) {
            super(itemView);
            itemView.setOnLongClickListener(this);
            nameText = itemView.findViewById(R.id.user_name_text);
            checkIcon = itemView.findViewById(R.id.user_check_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onUserClicked(getUser(getAdapterPosition()));
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (listener != null) {
                listener.onUserLongClicked(getUser(getAdapterPosition()), getAdapterPosition());
                // Returning true marks the long press handled; with no listener, false lets it
                // pass on.
                return true;
            }
            return false;
        }
    }
}
