// Stand-in for ImagesSelectorActivity of the MultipleImagesSelector library
// (com.zfdang.multiple-images-selector), which is not served here. Written from SignUpActivity's
// use: it lists the device's images from MediaStore.Images (file paths, newest first, skipping files
// smaller than the "selector_min_image_size" extra in bytes), preselects the paths of the
// "selector_initial_selected_list" extra, lets the user tick up to "selector_max_image_number"
// of them, and its "Done" button returns RESULT_OK with the picked paths, in the order they were
// picked, as the String ArrayList extra "selector_results". Back returns RESULT_CANCELED. No
// camera entry is offered. The screen is built in code: a header (android.R.id.title), a
// multiple-choice ListView of paths (android.R.id.list, empty text android.R.id.empty) and the
// Done button (android.R.id.button1), enabled once at least one image is picked.
package com.zfdang.multiple_images_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class ImagesSelectorActivity extends Activity {

    private static final String EXTRA_MAX = "selector_max_image_number";
    private static final String EXTRA_MIN_SIZE = "selector_min_image_size";
    private static final String EXTRA_INITIAL = "selector_initial_selected_list";
    private static final String EXTRA_RESULTS = "selector_results";

    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private ListView listView;
    private TextView header;
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxCount = Math.max(1, intent.getIntExtra(EXTRA_MAX, 1));
        long minSize = intent.getIntExtra(EXTRA_MIN_SIZE, 0);

        loadImages(minSize);
        ArrayList<String> initial = intent.getStringArrayListExtra(EXTRA_INITIAL);
        if (initial != null) {
            ArrayList<String> notListed = new ArrayList<>();
            for (String path : initial) {
                if (path == null || selected.contains(path) || selected.size() >= maxCount) {
                    continue;
                }
                selected.add(path);
                if (!paths.contains(path)) {
                    notListed.add(path);
                }
            }
            paths.addAll(0, notListed);
        }

        buildScreen();
        for (int i = 0; i < paths.size(); i++) {
            listView.setItemChecked(i, selected.contains(paths.get(i)));
        }
        updateState();
    }

    /** Reads the image paths from MediaStore, newest first, keeping files of at least minSize bytes. */
    private void loadImages(long minSize) {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int sizeColumn = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
            while (dataColumn >= 0 && cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                if (path == null || paths.contains(path)) {
                    continue;
                }
                long size = sizeColumn >= 0 && !cursor.isNull(sizeColumn)
                        ? cursor.getLong(sizeColumn) : new File(path).length();
                if (size >= minSize) {
                    paths.add(path);
                }
            }
        } finally {
            cursor.close();
        }
    }

    private void buildScreen() {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        header = new TextView(this);
        header.setId(android.R.id.title);
        header.setPadding(pad, pad, pad, pad);
        header.setTextSize(18);
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        listView = new ListView(this);
        listView.setId(android.R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView empty = new TextView(this);
        empty.setId(android.R.id.empty);
        empty.setPadding(pad, pad, pad, pad);
        empty.setText("No images found on this device");
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        listView.setEmptyView(empty);

        doneButton = new Button(this);
        doneButton.setId(android.R.id.button1);
        doneButton.setText("Done");
        root.addView(doneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setTitle("Select images");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(position);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(EXTRA_RESULTS, new ArrayList<>(selected));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /** The list has already flipped the row's check mark; keeps the selection in step, up to the max. */
    private void toggle(int position) {
        String path = paths.get(position);
        if (listView.isItemChecked(position)) {
            if (selected.size() >= maxCount) {
                listView.setItemChecked(position, false);
                Toast.makeText(this, "You can select up to " + maxCount + " image(s)", Toast.LENGTH_SHORT).show();
            } else if (!selected.contains(path)) {
                selected.add(path);
            }
        } else {
            selected.remove(path);
        }
        updateState();
    }

    private void updateState() {
        header.setText("Select up to " + maxCount + " image(s): " + selected.size() + " selected");
        doneButton.setEnabled(!selected.isEmpty());
    }
}
