/*
 * Exit screen that offers share, rate, more-apps, privacy-policy and exit actions as tappable rows
 * and in a popup menu, and shows a banner ad. The activity is the click listener for its rows:
 * initViews registers it, and onClick switches on the view ID. Each Play Store link first tries
 * the market: scheme and falls back to a web URL when no app handles that scheme. The back arrow
 * and the back key both return to MainActivity_New, with EXIT set to false and true respectively.
 */
package com.beldenix.Amharic_Keyboard.New_Acts;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.beldenix.Amharic_Keyboard.AppLinks;
import com.beldenix.Amharic_Keyboard.Help_st;
import com.beldenix.keyboard.amharic.english.typing.app.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Stack;

public class Exit_Act extends AppCompatActivity implements View.OnClickListener {
    AdView adView;
    ImageView backButton;
    ImageView menuButton;
    LinearLayout exitLayout;
    LinearLayout moreAppsLayout;
    LinearLayout privacyLayout;
    LinearLayout rateAppLayout;
    LinearLayout shareLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, or requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.exit_act);
        // initViews registers this activity as the listener for the rows. The menu button gets its
        // own listener below.
        initViews();
        loadAds();
        this.menuButton = findViewById(R.id.menuid);
        this.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ContextThemeWrapper applies the YOURSTYLE style to the popup only, leaving
                // the activity theme unchanged.
                PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(Exit_Act.this, R.style.YOURSTYLE), Exit_Act.this.menuButton);
                popupMenu.getMenuInflater().inflate(R.menu.main_activity__new, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each handled item returns true to consume the click. Unknown IDs return
                        // false, so the click is not treated as handled.
                        switch (item.getItemId()) {
                            case R.id.Feedback:
                                Exit_Act.this.sendFeedbackEmail();
                                return true;
                            case R.id.change_lamg:
                                // With splash=true, Language_selecter opens MainActivity_New on
                                // Proceed instead of just closing, and this screen finishes so it
                                // is not left underneath.
                                Intent i = new Intent(Exit_Act.this, Language_selecter.class);
                                i.putExtra("splash", true);
                                Exit_Act.this.startActivity(i);
                                Exit_Act.this.finish();
                                return true;
                            case R.id.instruction:
                                Exit_Act.this.startActivity(new Intent(Exit_Act.this, Help_st.class));
                                return true;
                            case R.id.moreapp1:
                                // market: opens the Play Store app. ActivityNotFoundException
                                // means no app handles that scheme, so the web developer page is
                                // opened instead.
                                try {
                                    Exit_Act.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + Exit_Act.this.getResources().getString(R.string.account_name))));
                                    return true;
                                } catch (ActivityNotFoundException e) {
                                    Exit_Act.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + Exit_Act.this.getResources().getString(R.string.account_name))));
                                    return true;
                                }
                            case R.id.privacy:
                                Exit_Act.this.showPrivacyPolicy();
                                return true;
                            case R.id.rateus:
                                Exit_Act.this.showRatingDialog();
                                return true;
                            case R.id.shareapp:
                                try {
                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    share.setType("text/plain");
                                    share.putExtra(Intent.EXTRA_SUBJECT, Exit_Act.this.getResources().getString(R.string.app_name) + " App");
                                    share.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + "com.example.keyboardapp" + "\n\n");
                                    // createChooser always shows the app picker, even when a
                                    // default handler for text sharing exists.
                                    Exit_Act.this.startActivity(Intent.createChooser(share, "choose one"));
                                    return true;
                                } catch (Exception e) {
                                    e.toString();
                                    return true;
                                }
                            default:
                                return false;
                        }
                    }
                });
                popupMenu.show();
            }
        });
    }

    private void showPrivacyPolicy() {
        // The dialog is created bare from the builder. It then gets the inflated privacy_policy
        // layout as its body and one positive Close button that dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog privacyDialog = builder.create();
        privacyDialog.setCancelable(true);
        privacyDialog.setView(getLayoutInflater().inflate(R.layout.privacy_policy, null));
        privacyDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                privacyDialog.dismiss();
            }
        });
        privacyDialog.show();
    }

    private void initViews() {
        this.shareLayout = findViewById(R.id.shareapp);
        this.privacyLayout = findViewById(R.id.privacy);
        this.moreAppsLayout = findViewById(R.id.more_apps_layout);
        this.rateAppLayout = findViewById(R.id.rate_app_layout);
        this.exitLayout = findViewById(R.id.exit_layout);
        LinearLayout adsLayout = findViewById(R.id.ads_layout);
        this.backButton = findViewById(R.id.back_btn);
        // Every row and the back arrow send their clicks to onClick below, which dispatches on
        // view.getId().
        this.privacyLayout.setOnClickListener(this);
        this.shareLayout.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.moreAppsLayout.setOnClickListener(this);
        this.rateAppLayout.setOnClickListener(this);
        this.exitLayout.setOnClickListener(this);
    }

    private void loadAds() {
        this.adView = findViewById(R.id.adView);
        this.adView.loadAd(new AdRequest.Builder().addTestDevice("B0FFA739A9974EE4E972203F851AFB62").addTestDevice(getResources().getString(R.string.uxi_device)).addTestDevice("0CF3D178D4DDBE5F1E19858367243649").addTestDevice("24051D05C60A88B57C27992A14D894B3").addTestDevice("A834B2626EC8E999C12742D9B6FC3DEB").addTestDevice("B0FFA739A9974EE4E972203F851AFB62").addTestDevice("6BAABC6AB781217D55969BF8F59B3392").build());
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // VISIBLE after a load; on failure, GONE removes the banner from the
                // layout.
                Exit_Act.this.adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Exit_Act.this.adView.setVisibility(View.GONE);
            }
        });
    }

    private void sendFeedbackEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("*/*");
        // EXTRA_EMAIL takes an array of recipients. Here it holds a single address from resources.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.account_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " FeedBack");
        startActivity(createEmailChooser(emailIntent, "Send via email"));
    }

    @Override
    public void onClick(View view) {
        // The ad1 to ad3 cases open the store page for the package name held in AppLinks. A null
        // field is appended as the text "null".
        switch (view.getId()) {
            case R.id.ad1_layout:
                try {
                    Uri uri = Uri.parse("market://details?id=" + AppLinks.adPackage1);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return;
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + AppLinks.adPackage1);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return;
                }
            case R.id.ad2_layout:
                try {
                    Uri uri = Uri.parse("market://details?id=" + AppLinks.adPackage2);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return;
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + AppLinks.adPackage2);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return;
                }
            case R.id.ad3_layout:
                try {
                    Uri uri = Uri.parse("market://details?id=" + AppLinks.adPackage3);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return;
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + AppLinks.adPackage3);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return;
                }
            case R.id.back_btn:
                // Started without FLAG_ACTIVITY_CLEAR_TOP. This screen then finishes, so back from
                // MainActivity_New does not return here.
                Intent i = new Intent(getApplicationContext(), MainActivity_New.class);
                i.putExtra("EXIT", false);
                startActivity(i);
                finish();
                return;
            case R.id.exit_layout:
                // Only this activity finishes; the rest of the task stays.
                finish();
                return;
            case R.id.more_apps_layout:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getResources().getString(R.string.account_name))));
                    return;
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.account_name))));
                    return;
                }
            case R.id.privacy:
                showPrivacyPolicy();
                return;
            case R.id.shareapp:
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " App");
                    share.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + "com.example.keyboardapp" + "\n\n");
                    startActivity(Intent.createChooser(share, "choose one"));
                    return;
                } catch (Exception e) {
                    e.toString();
                    return;
                }
            case R.id.rate_app_layout:
                showRatingDialog();
                return;
            default:
                return;
        }
    }

    private void showRatingDialog() {
        // A plain Dialog holding the rating_dialoug layout. Its submit button sends the user to a
        // feedback email or to the store page, depending on the star rating.
        final Dialog dialog = new Dialog(this);
        // Any exception from setting the background is swallowed, so a failure here does not stop
        // the dialog from showing.
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
        }
        // As with an activity, requestWindowFeature on a dialog must come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_dialoug);
        Button submit = dialog.findViewById(R.id.submit);
        final RatingBar ratingBar = dialog.findViewById(R.id.rating_bar);
        ratingBar.setNumStars(5);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ratings below 3 stars, such as 2.5, go to the feedback email. A rating of 3.0 or
                // more opens this app's store page.
                if (ratingBar.getRating() < 3.0f) {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("*/*");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{Exit_Act.this.getResources().getString(R.string.account_email)});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, Exit_Act.this.getResources().getString(R.string.app_name) + " FeedBack");
                    try {
                        // If no email handler exists, a toast reports it, and the dialog is
                        // dismissed either way.
                        Exit_Act.this.startActivity(Exit_Act.this.createEmailChooser(emailIntent, "Send via email"));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Exit_Act.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                    return;
                }
                // The store page is looked up by this app's own package name.
                String appPackage = Exit_Act.this.getPackageName().toString();
                try {
                    Exit_Act.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
                } catch (ActivityNotFoundException e) {
                    Exit_Act.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage)));
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), MainActivity_New.class);
        // An existing MainActivity_New in the task is brought forward and the
        // activities above it are removed. EXIT=true is passed, unlike the back arrow.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXIT", true);
        startActivity(intent);
        finish();
    }

    public Intent createEmailChooser(Intent emailIntent, CharSequence chooserTitle) {
        List<Intent> mailerActivitiesIntents = new Stack<>();
        for (ResolveInfo cur : getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null)), 0)) {
            // A fresh copy for each app, so setPackage does not change the caller's intent or the
            // other copies.
            Intent mailerIntent = new Intent(emailIntent);
            mailerIntent.setPackage(cur.activityInfo.packageName);
            mailerActivitiesIntents.add(mailerIntent);
        }
        if (!mailerActivitiesIntents.isEmpty()) {
            // remove(0) takes the first entry out of the list so it is not offered twice.
            Intent targetIntent = Intent.createChooser(mailerActivitiesIntents.remove(0), chooserTitle);
            targetIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, mailerActivitiesIntents.toArray(new Parcelable[mailerActivitiesIntents.size()]));
            return targetIntent;
        }
        return Intent.createChooser(emailIntent, chooserTitle);
    }
}
