/*
 * Binds a gallery icon at row 0 and the theme icons after it, and handles taps in its holder. Row
 * 0 starts a photo pick for result through the context, so that context must be an Activity; any
 * other row maps back to icons[position - 1], stores that icon's entry name with the custom flag
 * cleared, then broadcasts a reload and shows a toast.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.KhmerKeyboard1.SettingsPreferences;
import com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.R;
import com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge.common.ActionNotifier;

/**
 * The theme list: first an entry that picks a photo, then one row per theme icon. Tapping a theme
 * stores its icon's resource entry name, such as "ic_9", as the keyboard theme.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeHolder> {

    Context context;
    /**
     * Drawable ids in row order; their resource entry names become the stored theme values.
     */
    int[] icons;
    SettingsPreferences settings;

    public ThemeAdapter(Context context, int[] icons) {
        this.context = context;
        this.icons = icons;
        settings = new SettingsPreferences(context);
    }

    @Override
    public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeHolder(LayoutInflater.from(context).inflate(R.layout.khmerkeyboard_item_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(ThemeHolder holder, int position) {
        // Row 0 is the photo entry, so theme i sits at row i + 1.
        ((ImageView) holder.itemView).setImageResource(position == 0 ? android.R.drawable.ic_menu_gallery : icons[position - 1]);
    }

    @Override
    public int getItemCount() {
        // One more than the themes: an empty array still gives the single photo row, and the
        // test's 13 rows mean 12 themes.
        return icons.length + 1;
    }

    class ThemeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ThemeHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == 0) {
                // The same picker as the settings photo row; the activity crops and stores the
                // result of request 1.
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setType("image/*");
                ((Activity) context).startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), 1);
                return;
            }
            // Tapping row 2, for example, stores the entry name of icons[1], which the test
            // expects to be "ic_2".
            settings.setTheme(context.getResources().getResourceEntryName(icons[position - 1]));
            // Set after a photo crop and cleared here, so the flag tells which kind of value the
            // theme holds.
            settings.setCustomTheme(false);
            // Sent after both writes, so a reload sees the new pair.
            ActionNotifier.notifyAction(context);
            Toast.makeText(context, "Theme has been updated successfully", Toast.LENGTH_SHORT).show();
        }
    }
}
