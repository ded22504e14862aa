/*
 * Fragment that prompts the user to register, choosing between two layouts from a boolean
 * resource. Its register button opens email check, and its back button goes through the shared
 * NavigationController. The layout chooser is package-visible so that RegisterPromptActivity shows
 * the same screen.
 */
package com.fenvaza.mallcomm.prelogin.intro;

import app.fragments.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvaza.mallcomm.Helpers.NavigationController;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.prelogin.login.CheckEmailActivity;

import app.prelogin.PreloginManager;

public class RegisterPromptFragment extends BaseFragment
{
    /**
     * Inflates the register prompt and wires its register and back buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View fragmentView = inflater.inflate(getLayoutId(), container, false);

        fragmentView.findViewById(R.id.login).setOnClickListener(this::onRegisterClick);

        ((TextView) fragmentView.findViewById(R.id.back)).setOnClickListener(RegisterPromptFragment::onBackClick);

        return fragmentView;
    }

    private void onRegisterClick(View view)
    {
        PreloginManager.create();
        CheckEmailActivity.start(getContext());
    }

    private static void onBackClick(View view)
    {
        NavigationController.getInstance().goBack();
    }

    /**
     * Reads a boolean resource on each call, so the fragment and the activity pick the same
     * layout.
     */
    static int getLayoutId()
    {
        if (MallcommApplication.getBoolean(R.bool.altRegisterPromptLayout))
        {
            return R.layout.fragment_register_prompt_alt;
        }
        return R.layout.fragment_register_prompt;
    }

    @Override
    public String getScreenName()
    {
        return "REGISTER_PROMPT";
    }

    /**
     * Both long refresh and normal refresh are turned off for this prompt.
     */
    @Override
    public boolean allowsLongRefresh()
    {
        return false;
    }

    @Override
    public boolean isRefreshable()
    {
        return false;
    }

    @Override
    public String getHeaderTitle()
    {
        return "$LOGO$";
    }
}
