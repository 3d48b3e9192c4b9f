/*
 * Builds a keyboard settings screen whose three switches write each change straight into
 * SettingsPreferences, and whose rows open help, sound, privacy and theme screens. The photo row
 * runs a chain of steps: check the storage permission, ask for it if needed, pick an image
 * (request code 1), crop it to 16:9, then save the cropped URI as a custom theme. The settings
 * field is created in onCreateView and is shared by the switch listeners, onActivityResult and
 * onResume.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.KhmerKeyboard1;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.Keyboard_ThemeActivity;
import com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.R;
import com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.WebViewClass;
import com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.common.ActionNotifier;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * Created in onCreateView, so the listeners and onActivityResult assume the view has already
     * been built.
     */
    SettingsPreferences settings;
    Switch keySoundSwitch,vibrationSwitch,suggestionsSwitch;
    LinearLayout privacyLayout,helpLayout,themesLayout,photoLayout,keySoundLayout;
private Button refreshButton;
    private CheckBox appInstallCheckBox;
    private CheckBox contentCheckBox;
    private CheckBox startMutedCheckBox;
    private TextView videoStatusText;
    /**
     * Captured in onCreateView and later used as the context that launches the crop screen.
     */
    Context context;

    /**
     * Asks the hosting activity, so it works only while the fragment is attached.
     */
    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View settingsView = inflater.inflate(R.layout.khmerkeyboard_activity_settings, container, false);

        context  = getActivity();

        refreshButton = settingsView.findViewById(R.id. btn_refresh);
        appInstallCheckBox   = settingsView.findViewById(R.id.cb_appinstall);
        contentCheckBox   = settingsView.findViewById(R.id.cb_content);
        startMutedCheckBox   = settingsView.findViewById(R.id.cb_start_muted);
        videoStatusText   = settingsView.findViewById(R.id.tv_video_status);
        // INVISIBLE rather than GONE, so these hidden controls still take up their space in the
        // layout.
        refreshButton.setVisibility(View.INVISIBLE);
        appInstallCheckBox.setVisibility(View.INVISIBLE);
        contentCheckBox.setVisibility(View.INVISIBLE);
        startMutedCheckBox.setVisibility(View.INVISIBLE);
        videoStatusText.setVisibility(View.INVISIBLE);


        privacyLayout = settingsView.findViewById(R.id.layout_privacy);
        helpLayout = settingsView.findViewById(R.id.layout_help);
        themesLayout = settingsView.findViewById(R.id.layout_keyboard_themes);
        photoLayout = settingsView.findViewById(R.id.layout_keyboard_photo);
        keySoundLayout = settingsView.findViewById(R.id.layout_key_sound);

        keySoundSwitch = settingsView.findViewById(R.id.switch_key_sound);
        vibrationSwitch = settingsView.findViewById(R.id.switch_key_vibration);
        suggestionsSwitch = settingsView.findViewById(R.id.switch_show_suggestions);

        photoLayout.setOnClickListener(new PhotoClickListener());
        helpLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        themesLayout.setOnClickListener(new ThemeClickListener());
        keySoundLayout.setOnClickListener(this);

        settings = new SettingsPreferences(getActivity());
        keySoundSwitch.setChecked(settings.isKeySoundEnabled());
        vibrationSwitch.setChecked(settings.isKeyVibrateEnabled());
        suggestionsSwitch.setChecked(settings.isSuggestionsEnabled());

        keySoundSwitch.setOnCheckedChangeListener(new KeySoundSwitchListener());
        vibrationSwitch.setOnCheckedChangeListener(new VibrationSwitchListener());
        suggestionsSwitch.setOnCheckedChangeListener(new SuggestionsSwitchListener());

        return settingsView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the image picker, which is started either from PhotoClickListener or
        // after the permission is granted; the picked URI is handed on to the cropper with a fixed
        // 16:9 frame.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Uri imageUri = data.getData();
                CropImage.ActivityBuilder cropBuilder = CropImage.activity(imageUri);
                cropBuilder.setGuidelines(CropImageView.Guidelines.ON);
                cropBuilder.setAspectRatio(16, 9);
                cropBuilder.setFixAspectRatio(true);
                cropBuilder.setCenterCrop(true);
                // Passing the fragment makes the crop result come back to this fragment's
                // onActivityResult, not to the activity's.
                cropBuilder.start(context, SettingsFragment.this);
            }
        }

        // 203: result of the crop screen
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The custom-theme flag and the cropped image's URI string are saved together,
                // then other parts of the app are told through ActionNotifier.
                Uri resultUri = CropImage.getActivityResult(data).getUri();
                settings.setCustomTheme(true);
                settings.setTheme(resultUri.toString());
                Toast.makeText(getActivity(), "Theme has been updated successfully", Toast.LENGTH_SHORT).show();
                ActionNotifier.notifyAction(getActivity());
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Case 1 matches the requestPermissions call in PhotoClickListener; when the permission is
        // granted it opens the same picker that a granted click would.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    Intent pickIntent = new Intent(Intent.ACTION_PICK);
                    pickIntent.setType("image/*");

                    Intent chooserIntent = Intent.createChooser(pickIntent, "Select Picture");
                    startActivityForResult(chooserIntent, 1);
                } else {
                    Toast.makeText(getActivity(), "Permission denied to write your External storage", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

	@Override
    public void onResume() {
        try {
            super.onResume();
            // Only applies a font when preferences exist and a font name is stored; otherwise the
            // switches keep their default typeface.
            if (settings!=null) {
                if (settings.getFontName() != null) {
                    // The folder is the part of the name before the first hyphen, so "Abc-Bold"
                    // loads "fonts/Abc/Abc-Bold.ttf", and a name with no hyphen such as "Abc"
                    // gives "fonts/Abc/Abc.ttf"; a missing asset makes createFromAsset throw a
                    // RuntimeException, which the catch below swallows.
                    Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + settings.getFontName().split("-")[0] + "/" + settings.getFontName()+".ttf");
                    keySoundSwitch.setTypeface(face);
                    vibrationSwitch.setTypeface(face);
                    suggestionsSwitch.setTypeface(face);
                }
            }
        } catch (RuntimeException ignored) {}
	}

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()){
            case R.id.layout_privacy:
                startActivity(new Intent(getActivity(), WebViewClass.class));
                break;
            case R.id.layout_help:
                // Calls ActionNotifier before the help screen opens; the sound-settings case below
                // does the same.
                ActionNotifier.notifyAction(getActivity());
                intent = new Intent(getActivity(), Keyboard_HelpActivity.class);
                break;
            case R.id.layout_key_sound:
                ActionNotifier.notifyAction(getActivity());
                intent = new Intent(getActivity(), Keyboard_SoundSettingsActivity.class);
                break;
            case R.id.layout_keyboard_themes:
                ActionNotifier.notifyAction(getActivity());
                intent = new Intent(getActivity(), Keyboard_ThemeActivity.class);
                break;

        }
        if (intent!=null)  startActivity(intent);
    }

    /**
     * Each switch listener saves the new state at once, with no separate save step.
     */
    class KeySoundSwitchListener implements CompoundButton.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            settings.setKeySoundEnabled(isChecked);
        }
    }
    class VibrationSwitchListener implements CompoundButton.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            settings.setKeyVibrateEnabled(isChecked);
        }
    }
    class SuggestionsSwitchListener implements CompoundButton.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            settings.setSuggestionsEnabled(isChecked);
        }
    }

    /**
     * Opens the theme screen directly, without calling ActionNotifier as the themes case in
     * onClick does.
     */
    class ThemeClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            startActivity(new Intent(getActivity(), Keyboard_ThemeActivity.class));
        }
    }

    /**
     * If the permission is held, opens the picker with request code 1; if not, requests the
     * permission with code 1, and onRequestPermissionsResult then opens the picker.
     */
    class PhotoClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if (hasStoragePermission()) {
                // permission is granted
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setType("image/*");

                Intent chooserIntent = Intent.createChooser(pickIntent, "Select Picture");
                startActivityForResult(chooserIntent, 1);
            } else {
                // Show permission request
                requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);
            }
        }
    }

}
