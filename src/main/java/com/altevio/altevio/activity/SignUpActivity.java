/*
 * Runs a three-step sign-up form in a ViewPager: personal details, account details with card
 * images, then address details. Swiping is blocked, so only the previous and next buttons move
 * between pages, and next first validates the current page's fields, read from static views that
 * the three fragments expose. On the account page, the user picks one PAN image and two Aadhar
 * images through an image-selector activity, and `cardState` tells the shared result handler which
 * card the result belongs to. The last step asks the server about the reference code and, on a
 * positive flag, passes every field and image Uri to VerificationCodeActivity.
 */
package com.altevio.altevio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.altevio.altevio.R;
import com.altevio.altevio.base.ViewDialog;
import com.altevio.altevio.fragment.AccountDetailsFragment;
import com.altevio.altevio.fragment.OtherDetailsFragment;
import com.altevio.altevio.fragment.PersonalDetailsFragment;
import com.altevio.altevio.model.otp.ResponseOtpMobile;
import com.altevio.altevio.utils.Api;
import com.altevio.altevio.utils.Constants;
import com.google.gson.Gson;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SignUpActivity extends AppCompatActivity {
    private static final String TAG = "SignUpActivity";
    /**
     * Read from the launching Intent in onCreate before SetUpToolBar, which calls equals on it, so
     * the Intent must carry this extra.
     */
    String INTENT_ACCOUNT_TYPE;
    /**
     * Loading indicator created in findbyid, shown while the OTP request runs and hidden in both
     * of its callbacks.
     */
    ViewDialog viewDialog;

    FragmentPagerAdapter adapterViewPager;
    /**
     * Set by findbyid; the button listeners and nextPage read this field, not the local of the
     * same name in onCreate, and both refer to the same view.
     */
    ViewPager vpPager;

    /**
     * `ll_selected_img_layout` holds the three card previews; it is shown only on the account page
     * or after a card picker is opened.
     */
    LinearLayout ll_btn_pre, ll_btn_next,ll_selected_img_layout;
    ImageView iv_pre, iv_next;
    TextView tv_pre, tv_next, tv_personal, tv_account, tv_other;
    View view_personal, view_account, view_other;
    ImageView iv_personal, iv_account, iv_other;

    CardView cardV_padnCard, cardV_aadarCard_front, cardV_aadarCard_back;
    ImageView iv_pandCard, iv_aadhar_card_front, iv_aadhar_card_back;

    //  select multiple images
    private static final int REQUEST_CODE = 732;
    /**
     * Paths returned by the selector for the PAN card, passed back as the initial selection so a
     * reopened picker shows the previous choice.
     */
    private ArrayList<String> mResults_panCard = new ArrayList<>();
    /**
     * Paths for the two Aadhar sides; index 0 feeds the front preview and index 1 the back
     * preview.
     */
    private ArrayList<String> mResults_AadharCard = new ArrayList<>();
    /**
     * Set true by the PAN click and false by the Aadhar click; both pickers share REQUEST_CODE, so
     * this flag alone routes the result. It starts false, so a result arriving before either click
     * takes the Aadhar path.
     */
    boolean cardState = false;
    /**
     * The PAN image Uri that is later sent as INTENT_Pan_img.
     */
    Uri selectedImage;
    /**
     * Filled asynchronously by the media-scan callbacks in onActivityResult and later sent as
     * strings to the verification screen.
     */
    Uri selectedImageAdharfront, selectedImageAdharback;
    /**
     * Shared by all three scan callbacks and reset to null whenever loading any of them fails.
     */
    Bitmap bitmap = null;

    /**
     * The three patterns below are used with find, so each needs only one matching character
     * anywhere in the password.
     */
    Pattern letter = Pattern.compile("[a-zA-Z]");
    Pattern digit = Pattern.compile("[0-9]");
    /**
     * The closing `-` is a literal, so for example `Pass@1` matches on `@`.
     */
    Pattern special = Pattern.compile("[!@#$%&*()_+=|<>?{}\\[\\]~-]");
    Pattern eight = Pattern.compile(".{5}");

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        Intent intent = getIntent();
        // Null if the extra is absent, which makes SetUpToolBar throw on its equals call.
        INTENT_ACCOUNT_TYPE = intent.getStringExtra("INTENT_ACCOUNT_TYPE");

        SetUpToolBar();

        // Must run before the listeners below are attached, because they dereference the view
        // fields it fills.
        findbyid();

        ViewPager vpPager = (ViewPager) findViewById(R.id.vpPager);
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());
        vpPager.setAdapter(adapterViewPager);
        // Only selection matters here; the page colours and the text of the previous and next
        // buttons act as the step indicator.
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The active step gets white colours and the following step the unselected ones;
                // earlier steps are not reset, so for example after visiting page 1 the personal
                // step stays white.
                switch (position) {
                    // On page 0 the previous button is greyed out, while the NEXT label set on
                    // page 1 stays as it is.
                    case 0: {
                        ll_selected_img_layout.setVisibility(View.GONE);
                        iv_pre.setImageDrawable(getDrawable(R.drawable.previews_ic));
                        tv_pre.setTextColor(getResources().getColor(R.color.unselected_text));

                        view_personal.setBackgroundColor(getResources().getColor(R.color.white));
                        iv_personal.setImageDrawable(getDrawable(R.drawable.personal_selected_ic));
                        tv_personal.setTextColor(getResources().getColor(R.color.white));

                        view_account.setBackgroundColor(getResources().getColor(R.color.unselected_text));
                        iv_account.setImageDrawable(getDrawable(R.drawable.account_detail_ic));
                        tv_account.setTextColor(getResources().getColor(R.color.unselected_text));
                        break;
                    }
                    // Page 1 shows the card previews and restores the NEXT label in case the user
                    // came back from page 2.
                    case 1: {
                        ll_selected_img_layout.setVisibility(View.VISIBLE);
                        iv_pre.setImageDrawable(getDrawable(R.drawable.previews_selected_ic));
                        tv_pre.setTextColor(getResources().getColor(R.color.colorPrimary));
                        iv_next.setVisibility(View.VISIBLE);
                        tv_next.setText("NEXT");

                        view_account.setBackgroundColor(getResources().getColor(R.color.white));
                        iv_account.setImageDrawable(getDrawable(R.drawable.account_detail_selected_ic));
                        tv_account.setTextColor(getResources().getColor(R.color.white));

                        view_other.setBackgroundColor(getResources().getColor(R.color.unselected_text));
                        iv_other.setImageDrawable(getDrawable(R.drawable.other_ic));
                        tv_other.setTextColor(getResources().getColor(R.color.unselected_text));

                        // Attaches the picker listeners every time page 1 is selected; they target
                        // static views of AccountDetailsFragment, which exist only once that
                        // fragment has built its view.
                        PAN_CARD();
                        AADAR_CARD();

                        break;
                    }
                    // The last page hides the arrow and relabels the button FINISH, and its click
                    // then triggers the OTP request in SIGNUP.
                    case 2:
                        ll_selected_img_layout.setVisibility(View.GONE);
                        iv_pre.setImageDrawable(getDrawable(R.drawable.previews_selected_ic));
                        tv_pre.setTextColor(getResources().getColor(R.color.colorPrimary));
                        iv_next.setVisibility(View.GONE);
                        tv_next.setText("FINISH");

                        view_other.setBackgroundColor(getResources().getColor(R.color.white));
                        iv_other.setImageDrawable(getDrawable(R.drawable.other_selected_ic));
                        tv_other.setTextColor(getResources().getColor(R.color.white));

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Returning true consumes every touch on the pager, so swipes never change the page and
        // validation in SIGNUP cannot be bypassed.
        findViewById(R.id.vpPager).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        ll_btn_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = vpPager.getCurrentItem();
                // On page 0 this asks for page -1, which ViewPager clamps to 0, so the page stays
                // put.
                vpPager.setCurrentItem(index - 1);
            }
        });
        ll_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = vpPager.getCurrentItem();
                // Advancing is left to SIGNUP, which moves on only if the current page validates.
                SIGNUP(index);
            }
        });
        cardV_padnCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the preview's drawable to be a BitmapDrawable, as it is once a
                // scanned image has been set with setImageBitmap.
                BitmapDrawable btm = (BitmapDrawable) iv_pandCard.getDrawable();
                Bitmap bm = btm.getBitmap();
                selectImageDialog(bm);
            }
        });
        cardV_aadarCard_front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BitmapDrawable btm = (BitmapDrawable) iv_aadhar_card_front.getDrawable();
                Bitmap bm = btm.getBitmap();
                selectImageDialog(bm);
            }
        });
        cardV_aadarCard_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BitmapDrawable btm = (BitmapDrawable) iv_aadhar_card_back.getDrawable();
                Bitmap bm = btm.getBitmap();
                selectImageDialog(bm);
            }
        });
    }
    /**
     * Opens the picker for a single PAN image and marks the coming result as belonging to the PAN
     * card.
     */
    private void PAN_CARD() {
        AccountDetailsFragment.iv_pan_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_selected_img_layout.setVisibility(View.VISIBLE);
                // Must be set before startActivityForResult, since onActivityResult reads it to
                // choose the PAN branch.
                cardState = true;
                Intent intent = new Intent(getApplicationContext(), ImagesSelectorActivity.class);
                intent.putExtra("selector_max_image_number", 1);
                // These extra keys and values are read by the multiple_images_selector library's
                // ImagesSelectorActivity.
                intent.putExtra("selector_min_image_size", 100000);
                intent.putExtra("selector_show_camera", false);
                intent.putStringArrayListExtra("selector_initial_selected_list", mResults_panCard);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }
    /**
     * Same flow as PAN_CARD, but the picker allows two images (front and back) and clears
     * cardState so the Aadhar branch handles the result.
     */
    private void AADAR_CARD() {
        AccountDetailsFragment.iv_aadhar_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_selected_img_layout.setVisibility(View.VISIBLE);
                cardState = false;
                Intent intent = new Intent(getApplicationContext(), ImagesSelectorActivity.class);
                intent.putExtra("selector_max_image_number", 2);
                intent.putExtra("selector_min_image_size", 100000);
                intent.putExtra("selector_show_camera", false);
                intent.putStringArrayListExtra("selector_initial_selected_list", mResults_AadharCard);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    /**
     * Takes the selected file paths, scans each with MediaScannerConnection to get a content Uri,
     * then loads that Uri into the matching preview.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches require REQUEST_CODE and RESULT_OK; a cancelled pick changes nothing, so
        // earlier Uris and lists stay as they were.
        if (cardState) {
            if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
                // Replaces the stored list with the new selection, which becomes the initial
                // selection the next time the picker opens.
                mResults_panCard = data.getStringArrayListExtra("selector_results");

                // Only the first path is scanned, matching the picker's limit of one image.
                MediaScannerConnection.scanFile(this, new String[]{new File(mResults_panCard.get(0)).getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i(TAG, uri + "-------------uri.getPath():- " + (uri == null ? null : uri.getPath()));
                        selectedImage = uri;
                        // The scan listener runs off the main thread, so loading the bitmap and
                        // touching views is posted with runOnUiThread; the Uri field is assigned
                        // before that post.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.i(TAG, "-------------selectedImage:- " + selectedImage);
                                    // A failed scan gives no Uri, so there is no image to load.
                                    if (selectedImage == null) throw new FileNotFoundException(path);
                                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                                    iv_pandCard.setImageBitmap(bitmap);
                                    Toast.makeText(SignUpActivity.this, "selected image:-" + selectedImage, Toast.LENGTH_SHORT).show();
                                } catch (FileNotFoundException e) {
                                    bitmap = null;
                                    Toast.makeText(SignUpActivity.this, "File Not Found!", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    bitmap = null;
                                    Toast.makeText(SignUpActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        } else {
            if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {

                mResults_AadharCard = data.getStringArrayListExtra("selector_results");
                // Both sides must come back together; with one image the toast is shown and
                // neither Aadhar Uri is updated.
                if (mResults_AadharCard.size() == 2) {
                    // The two scans run independently and may finish in either order; each writes
                    // only its own Uri field and preview, but both write the shared bitmap field.
                    MediaScannerConnection.scanFile(this, new String[]{new File(mResults_AadharCard.get(0)).getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i(TAG, uri + "-------------uri.getPath():- " + (uri == null ? null : uri.getPath()));
                            selectedImageAdharfront = uri;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Log.i(TAG, "-------------selectedImage:- " + selectedImageAdharfront);
                                        if (selectedImageAdharfront == null) throw new FileNotFoundException(path);
                                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageAdharfront);
                                        iv_aadhar_card_front.setImageBitmap(bitmap);
                                    } catch (FileNotFoundException e) {
                                        bitmap = null;
                                        Toast.makeText(SignUpActivity.this, "File Not Found!", Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        bitmap = null;
                                        Toast.makeText(SignUpActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                    MediaScannerConnection.scanFile(this, new String[]{new File(mResults_AadharCard.get(1)).getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i(TAG, uri + "-------------uri.getPath():- " + (uri == null ? null : uri.getPath()));
                            selectedImageAdharback = uri;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Log.i(TAG, "-------------selectedImage:- " + selectedImageAdharback);
                                        if (selectedImageAdharback == null) throw new FileNotFoundException(path);
                                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageAdharback);
                                        iv_aadhar_card_back.setImageBitmap(bitmap);
                                    } catch (FileNotFoundException e) {
                                        bitmap = null;
                                        Toast.makeText(SignUpActivity.this, "File Not Found!", Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        bitmap = null;
                                        Toast.makeText(SignUpActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // The list was already replaced above, so the picker's next opening starts
                    // from this one-image selection.
                    Toast.makeText(SignUpActivity.this, "Please Select Aadharcard 2 Side Image", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Caches every view used by this class and creates the loading dialog; it must run after
     * setContentView.
     */
    public void findbyid() {
        vpPager = (ViewPager) findViewById(R.id.vpPager);
        ll_btn_pre = (LinearLayout) findViewById(R.id.ll_btn_pre);
        ll_btn_next = (LinearLayout) findViewById(R.id.ll_btn_next);
        ll_selected_img_layout = (LinearLayout)findViewById(R.id.ll_selected_img_layout);
        iv_pre = (ImageView) findViewById(R.id.iv_pre);
        iv_next = (ImageView) findViewById(R.id.iv_next);
        tv_pre = (TextView) findViewById(R.id.tv_pre);
        tv_next = (TextView) findViewById(R.id.tv_next);

        view_personal = findViewById(R.id.view_personal);
        view_account = findViewById(R.id.view_account);
        view_other = findViewById(R.id.view_other);

        iv_personal = (ImageView) findViewById(R.id.iv_personal);
        iv_account = (ImageView) findViewById(R.id.iv_account);
        iv_other = (ImageView) findViewById(R.id.iv_other);

        iv_pandCard = (ImageView) findViewById(R.id.iv_pandCard);
        iv_aadhar_card_front = (ImageView) findViewById(R.id.iv_aadhar_card_front);
        iv_aadhar_card_back = (ImageView) findViewById(R.id.iv_aadhar_card_back);

        tv_personal = (TextView) findViewById(R.id.tv_personal);
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_other = (TextView) findViewById(R.id.tv_other);

        cardV_padnCard = (CardView) findViewById(R.id.cardV_padnCard);
        cardV_aadarCard_front = (CardView) findViewById(R.id.cardV_aadarCard_front);
        cardV_aadarCard_back = (CardView) findViewById(R.id.cardV_aadarCard_back);

        viewDialog = new ViewDialog(this);
    }

    public void SetUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.signUp_toolbar);
        setSupportActionBar(toolbar);
        // Any account type other than these two keeps the action bar's default title.
        if (INTENT_ACCOUNT_TYPE.equals("USER_ACCOUNT")) {
            getSupportActionBar().setTitle("Create User Account");
        } else if (INTENT_ACCOUNT_TYPE.equals("MERCHENT_ACCOUNT")) {
            getSupportActionBar().setTitle("Create Merchant Account");
        }
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The back arrow closes the form without confirmation, discarding any input and picked
        // images.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    /**
     * FragmentPagerAdapter calls getItem once per position and keeps the fragment, so each page's
     * static views belong to a single instance.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * The three pages match the cases handled in onPageSelected and SIGNUP.
         */
        private int NUM_ITEMS = 3;

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 2 map to the personal, account and other-details fragments; getCount
            // keeps positions in that range.
            switch (position) {
                case 0:
                    return new PersonalDetailsFragment();
                case 1:
                    return new AccountDetailsFragment();
                case 2:
                    return new OtherDetailsFragment();
                default:
                    return null;
            }
        }

        // Returns the page title
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are only the index, for example position 2 gives "Page 2".
            return "Page " + position;
        }

    }

    /**
     * Driven by the next button: validates the page at index and either advances or, on the last
     * page, starts the OTP request.
     */
    public void SIGNUP(int index) {
        Log.d(TAG, "--------Login");
        switch (index) {
            case 0: {
                if (!validatePersonalDetails()) {
                    return;
                }
                nextPage();
                break;
            }
            case 1: {
                if (!validateAccountDetails()) {
                    return;
                }
                nextPage();
                break;
            }
            case 2: {
                if (!validateOtherDetails()) {
                    return;
                }
                // The reference code is upper-cased before sending, for example `ab12` becomes
                // `AB12`, and the same form goes into the extra later.
                getSalesmanOtpMobile(PersonalDetailsFragment.et_reference_code.getText().toString().toUpperCase());
                break;
            }
        }
    }

    /**
     * Checks every field rather than stopping at the first failure, so one tap marks or clears all
     * errors on the page at once.
     */
    public boolean validatePersonalDetails() {
        boolean valid = true;

        String userName = PersonalDetailsFragment.et_user_name.getText().toString();
        String Phone = PersonalDetailsFragment.et_phone.getText().toString();
        String referenceCode = PersonalDetailsFragment.et_reference_code.getText().toString();
        String birthDate = PersonalDetailsFragment.et_birth_date.getText().toString();

        if (userName.isEmpty()) {
            PersonalDetailsFragment.et_user_name.setError("Field Is Empty");
            valid = false;
        } else {
            PersonalDetailsFragment.et_user_name.setError(null);
        }
        // Only emptiness is checked; no phone format is enforced here.
        if (Phone.isEmpty()) {
            PersonalDetailsFragment.et_phone.setError("Please Enter Valid Number");
            valid = false;
        } else {
            PersonalDetailsFragment.et_phone.setError(null);
        }
        if (referenceCode.isEmpty()) {
            PersonalDetailsFragment.et_reference_code.setError("Field Is Empty");
            valid = false;
        } else {
            PersonalDetailsFragment.et_reference_code.setError(null);
        }
        if (birthDate.isEmpty()) {
            PersonalDetailsFragment.et_birth_date.setError("Field Is Empty");
            valid = false;
        } else {
            PersonalDetailsFragment.et_birth_date.setError(null);
        }
        // A value of 0 is treated as no gender chosen; the other checks set an error on the field,
        // but this one shows a toast.
        if (PersonalDetailsFragment.spinnercheck == 0) {
            Toast.makeText(getApplicationContext(), "Please Select Gender", Toast.LENGTH_SHORT).show();
            valid = false;
        } else {
            PersonalDetailsFragment.sp_gender.setPrompt(null);
        }
        return valid;
    }

    /**
     * Validates the account page, including that all three card images have been picked and
     * scanned.
     */
    public boolean validateAccountDetails() {
        boolean valid = true;

        String email = AccountDetailsFragment.et_email.getText().toString();
        String pass = AccountDetailsFragment.et_pass.getText().toString();
        String ConfirmPass = AccountDetailsFragment.et_confirm_pass.getText().toString();
        String panNo = AccountDetailsFragment.et_pan_no.getText().toString();
        String aadharNo = AccountDetailsFragment.et_aadhar_no.getText().toString();

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            AccountDetailsFragment.et_email.setError("enter a valid email address");
            valid = false;
        } else {
            AccountDetailsFragment.et_email.setError(null);
        }
        Log.e("========", "-------------" + okPassCheck(pass));
        // okPassCheck does not check length, so a three-character password such as `a1!` is
        // accepted.
        if (!okPassCheck(pass)) {
            AccountDetailsFragment.et_pass.setError("Password Must have at least 1 letter, 1 number and 1 special character");
            valid = false;
        } else {
            AccountDetailsFragment.et_pass.setError(null);
        }
        // The confirmation must equal the password exactly, case included.
        if (ConfirmPass.isEmpty() || !ConfirmPass.equals(pass)) {
            AccountDetailsFragment.et_confirm_pass.setError("Password Do not match");
            valid = false;
        } else {
            AccountDetailsFragment.et_confirm_pass.setError(null);
        }
        if (panNo.isEmpty()) {
            AccountDetailsFragment.et_pan_no.setError("Field Is Empty");
            valid = false;
        } else {
            AccountDetailsFragment.et_pan_no.setError(null);
        }
        if (aadharNo.isEmpty()) {
            AccountDetailsFragment.et_aadhar_no.setError("Field Is Empty");
            valid = false;
        } else {
            AccountDetailsFragment.et_aadhar_no.setError(null);
        }
        // The last card image loaded into the shared bitmap field, and a Uri for each of the three
        // cards.
        if (bitmap==null || selectedImage==null || selectedImageAdharfront==null || selectedImageAdharback==null) {
            // The image check adds a toast instead of a field error, because there is no input
            // field to mark.
            valid = false;
            Toast.makeText(getApplicationContext(), "Please Select All Image", Toast.LENGTH_SHORT).show();
        } else {
            Log.e(TAG, "All Image Selected Success");
        }
        return valid;
    }

    /**
     * Validates the address page; each field only needs to be non-empty.
     */
    public boolean validateOtherDetails() {
        boolean valid = true;

        String address = OtherDetailsFragment.et_address.getText().toString();
        String country = OtherDetailsFragment.et_country.getText().toString();
        String state = OtherDetailsFragment.et_state.getText().toString();
        String city = OtherDetailsFragment.et_city.getText().toString();
        String pinCode = OtherDetailsFragment.et_pin_code.getText().toString();

        if (address.isEmpty()) {
            OtherDetailsFragment.et_address.setError("Enter Valid Address");
            valid = false;
        } else {
            OtherDetailsFragment.et_address.setError(null);
        }
        if (country.isEmpty()) {
            OtherDetailsFragment.et_country.setError("Enter Country");
            valid = false;
        } else {
            OtherDetailsFragment.et_country.setError(null);
        }
        if (state.isEmpty()) {
            OtherDetailsFragment.et_state.setError("Enter State");
            valid = false;
        } else {
            OtherDetailsFragment.et_state.setError(null);
        }
        if (city.isEmpty()) {
            OtherDetailsFragment.et_city.setError("Enter City");
            valid = false;
        } else {
            OtherDetailsFragment.et_city.setError(null);
        }
        if (pinCode.isEmpty()){
            OtherDetailsFragment.et_pin_code.setError("Enter Pincode");
            valid = false;
        }else {
            OtherDetailsFragment.et_pin_code.setError(null);
        }
        return valid;
    }

    /**
     * Only reached from SIGNUP on pages 0 and 1, so the target index is at most 2.
     */
    public void nextPage() {
        int index = vpPager.getCurrentItem();
        vpPager.setCurrentItem(index + 1);
    }

    /**
     * Shows the given bitmap full size in a dialog with a transparent window background and a
     * close button.
     */
    public void selectImageDialog(Bitmap imageview) {
        final Dialog dialog = new Dialog(this);
        // The no-title feature must be requested before setContentView on the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diloug_image_view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        ImageView displayImg = (ImageView) dialog.findViewById(R.id.iv_displayImg);
        ImageView closeImg = (ImageView) dialog.findViewById(R.id.iv_closeImg);
        displayImg.setImageBitmap(imageview);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks the server about the reference code and, on success, hands the whole form to the
     * verification screen; the loading dialog stays up until a callback hides it.
     */
    public void getSalesmanOtpMobile(String SalesmanReferenceCode) {
        viewDialog.showDialog();

        // Each call builds a new client and Retrofit instance, with connect, read and write
        // timeouts of 100 seconds each.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(100, TimeUnit.SECONDS);
        builder.readTimeout(100, TimeUnit.SECONDS);
        builder.writeTimeout(100, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constants.BASE_URL).client(builder.build()).addConverterFactory(GsonConverterFactory.create(new Gson())).build();
        Api mApi = retrofit.create(Api.class);
        Call<ResponseOtpMobile> call = mApi.getSalesmanOtpInfo(SalesmanReferenceCode);
        // On Android, Retrofit delivers these callbacks on the main thread, so views and toasts
        // are used directly.
        call.enqueue(new Callback<ResponseOtpMobile>() {
            @Override
            public void onResponse(Call<ResponseOtpMobile> call, Response<ResponseOtpMobile> response) {
                // Retrofit's body() is null for an unsuccessful HTTP status or an empty body,
                // which leads to the Null Data log.
                ResponseOtpMobile mResponseOtpMobile = response.body();
                Log.e("SalesmanOtpMobile", "---------------Login Success " + mResponseOtpMobile);
                if (mResponseOtpMobile != null) {
                    // Only a true flag continues; otherwise the user stays on the form, seeing
                    // just the server message.
                    if (mResponseOtpMobile.isFlag()) {

                        String userName = PersonalDetailsFragment.et_user_name.getText().toString();
                        String Phone = PersonalDetailsFragment.et_phone.getText().toString();
                        String referenceCode = PersonalDetailsFragment.et_reference_code.getText().toString().toUpperCase();
                        String birthDate = PersonalDetailsFragment.et_birth_date.getText().toString();
                        String gender = PersonalDetailsFragment.SelectedGender;

                        String email = AccountDetailsFragment.et_email.getText().toString();
                        String pass = AccountDetailsFragment.et_pass.getText().toString();
                        String panNo = AccountDetailsFragment.et_pan_no.getText().toString();
                        String aadharNo = AccountDetailsFragment.et_aadhar_no.getText().toString();
                        // validateAccountDetails has checked that each Uri is set.
                        String imagepan = String.valueOf(selectedImage);
                        String imageaadharFront = String.valueOf(selectedImageAdharfront);
                        String imageaadharBack = String.valueOf(selectedImageAdharback);

                        String address = OtherDetailsFragment.et_address.getText().toString();
                        String country = OtherDetailsFragment.et_country.getText().toString();
                        String state = OtherDetailsFragment.et_state.getText().toString();
                        String city = OtherDetailsFragment.et_city.getText().toString();
                        String pinCode = OtherDetailsFragment.et_pin_code.getText().toString();


                        // The response's data is passed as a string extra; String.valueOf turns a
                        // null into the text "null".
                        String OtpMobileNumber = String.valueOf(mResponseOtpMobile.getData());

                        Log.e("SalesmanOtpMobile", "------------Imagepan:- " + imagepan + " , " + imageaadharFront + " , " + imageaadharBack);


                        // All fields are re-read from the fragments' static views at response
                        // time, so edits made while the request ran are the ones that get sent.
                        Intent intent = new Intent(SignUpActivity.this, VerificationCodeActivity.class);
                        intent.putExtra("INTENT_ACCOUNT_TYPE",INTENT_ACCOUNT_TYPE);
                        intent.putExtra("INTENT_UserName",userName);
                        intent.putExtra("INTENT_Phone",Phone);
                        intent.putExtra("INTENT_Ref_Code",referenceCode);
                        intent.putExtra("INTENT_Birth_Date",birthDate);
                        intent.putExtra("INTENT_Gender",gender);
                        intent.putExtra("INTENT_Email",email);
                        intent.putExtra("INTENT_Password",pass);
                        intent.putExtra("INTENT_PanNo",panNo);
                        intent.putExtra("INTENT_AadharNo",aadharNo);
                        intent.putExtra("INTENT_address",address);
                        intent.putExtra("INTENT_country",country);
                        intent.putExtra("INTENT_state",state);
                        intent.putExtra("INTENT_city",city);
                        intent.putExtra("INTENT_pincode",pinCode);
                        intent.putExtra("INTENT_Pan_img",imagepan);
                        intent.putExtra("INTENT_aadhar_front_img",imageaadharFront);
                        intent.putExtra("INTENT_aadhar_back_img",imageaadharBack);
                        intent.putExtra("INTENT_OtpMobileNumber", OtpMobileNumber);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else {
                        Log.e("SalesmanOtpMobile", "--------------- flag else :- " + mResponseOtpMobile);
                    }
                } else {
                    Log.e("SalesmanOtpMobile", "--------------- Null Data :- " + mResponseOtpMobile);
                }
                // The server message is shown whenever a body arrived, whether the flag was true
                // or false.
                if (mResponseOtpMobile != null) {
                    Toast.makeText(SignUpActivity.this, mResponseOtpMobile.getMessage(), Toast.LENGTH_SHORT).show();
                }
                viewDialog.hideDialog();
            }

            // Network or conversion failures hide the loader and ask the user to retry; the form
            // data is left untouched.
            @Override
            public void onFailure(Call<ResponseOtpMobile> call, Throwable t) {
                viewDialog.hideDialog();
                Toast.makeText(SignUpActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                Log.e("SalesmanOtpMobile", "---------------------  error:-" + t.toString());
            }
        });
    }

    /**
     * Returns true when the password has at least one letter, one digit and one of the listed
     * special characters, for example `abc1!` passes and `abc123` fails.
     */
    public final boolean okPassCheck(String strPass) {
        Matcher letterMatch = letter.matcher(strPass);
        Matcher digitMatch = digit.matcher(strPass);
        Matcher SpecialMatch = special.matcher(strPass);
        eight.matcher(strPass);
        // `&&` short-circuits, so the later matchers run only if the earlier ones found a match.
        if (letterMatch.find() && digitMatch.find()&& SpecialMatch.find()) {
            return true;
        } else {
            return false;
        }
    }
}
