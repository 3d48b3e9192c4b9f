/*
 * A PreferenceFragment base that passes XML registration on to a PreferenceDelegate. onCreate
 * builds an empty preference screen and hands it to the delegate, and onResume calls the
 * delegate's resume.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.preferences;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceFragment;

public abstract class BasePreferenceFragment extends PreferenceFragment implements
        PreferenceHost {
    private final PreferenceDelegate delegate = new PreferenceDelegate();

    public void addPreferenceXml(int xmlResId) {
        delegate.addPreferenceXml(xmlResId);
    }

    public void setPreferenceXml(int xmlResId) {
        delegate.setPreferenceXml(xmlResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(activity));
        // The screen must be set first, because the delegate receives it straight from
        // getPreferenceScreen.
        delegate.init(activity, getPreferenceScreen());
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.resume();
    }
}
