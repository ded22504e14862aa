/*
 * Builds one page of a slide pager. onCreateView reads the zero-based "position" argument, picks
 * one of several layouts for that slide, then wires optional login and register buttons whose
 * clicks are forwarded to the hosting ScreenSlidePagerActivity. A touch listener set through
 * setTouchListener is attached only to the touchable layout variant, and only if it was set before
 * the view is created. rootView keeps the last inflated view.
 */
package app.res;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.ScreenSlidePagerActivity;

public class ScreenSlideFragment extends Fragment {
    View rootView;
    /**
     * Read only while inflating the touchable layout, so changing it afterwards does not reach a
     * view that already exists.
     */
    View.OnTouchListener touchListener;

    ViewGroup inflateDefaultLayout(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(2131493012,parent,false);
    }
    ViewGroup inflateAltLayout(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(2131493014,parent,false);
    }
    ViewGroup inflateSecondLayout(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(2131493013,parent,false);
    }
    /**
     * Used for slides 2 and 3 when DeviceHelper.isAppId26() is true; every other case uses one of
     * the plain layouts.
     */
    View inflateTouchableLayout(LayoutInflater inflater, ViewGroup parent) {
        // Layout that forwards touches to the optional touch listener
        View layout = inflater.inflate(2131492902,parent,false);
        if (null != this.touchListener) {
            layout.setOnTouchListener(this.touchListener);
        }
        return layout;
    }

    public void setTouchListener(View.OnTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout resource that'll be returned
        int slideNum = getArguments().getInt("position")+1;

        // Position 0 becomes slide 1, so slide 1 and slides 4 onward use the default layout. Only
        // slides 2 and 3 depend on DeviceHelper.isAppId26().
        switch(slideNum) {
            case 2:
                if (DeviceHelper.isAppId26()) {
                    rootView = inflateTouchableLayout(inflater, container);
                } else {
                    rootView = inflateSecondLayout(inflater, container);
                }
                break;

            case 3:
                if (DeviceHelper.isAppId26()) {
                    rootView = inflateTouchableLayout(inflater, container);
                } else {
                    rootView = inflateAltLayout(inflater, container);
                }
                break;

            default:
                rootView = inflateDefaultLayout(inflater, container);
                break;
        }

        // Attach events
        try {
            // Each button is looked up and wired in its own try block, so a failure with the login
            // button does not stop the register button from being wired. A layout without the id
            // simply gets no listener.
            View btn = rootView.findViewById(R.id.slide_login);
            if (null != btn) {
                btn.setOnClickListener(this::onLoginClicked);
            }
        } catch(Exception ex) {
            MallcommApplication.reportException(ex);
        }

        try {
            View btn = rootView.findViewById(R.id.slide_register);
            if (null != btn) {
                btn.setOnClickListener(this::onRegisterClicked);
            }
        } catch(Exception ex) {
            MallcommApplication.reportException(ex);
        }

        // Return the layout
        return rootView;
    }

    /**
     * Does nothing when the fragment is detached or hosted by a different activity type, because
     * getActivity() is then null or fails the instanceof check.
     */
    private void onLoginClicked(View v) {
        FragmentActivity act = getActivity();

        ScreenSlidePagerActivity slidePager = null;
        if (act instanceof ScreenSlidePagerActivity) {
            slidePager = (ScreenSlidePagerActivity) act;
            slidePager.goToLogin(v);
        }
    }

    /**
     * Same guard as onLoginClicked, forwarding to goToRegister instead.
     */
    private void onRegisterClicked(View v) {
        FragmentActivity act = getActivity();

        ScreenSlidePagerActivity slidePager = null;
        if (act instanceof ScreenSlidePagerActivity) {
            slidePager = (ScreenSlidePagerActivity) act;
            slidePager.goToRegister(v);
        }
    }
}
