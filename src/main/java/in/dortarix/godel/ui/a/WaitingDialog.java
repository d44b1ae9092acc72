/*
 * Builds and shows a cancellable waiting dialog with an animated logo and cycling status messages
 * for the browser fragment. The constructor creates the dialog only when the fragment has an
 * activity, then starts a DialogMessageCycler over the given message pairs. With custom branding,
 * the logo is a frame animation from a drawable resource, extended with PNG frames from the
 * assets. Without it, a static logo rotates continuously. dismiss does nothing unless the dialog
 * exists and is showing.
 */
package in.dortarix.godel.ui.a;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import in.dortarix.godel.R;
import in.dortarix.godel.d.Logger;
import in.dortarix.godel.ui.DortarixBrowserFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class WaitingDialog {
    static final String logTag = WaitingDialog.class.getName();
    private final String message;
    private DortarixBrowserFragment fragment;
    Dialog dialog;

    public WaitingDialog(DortarixBrowserFragment fragment, int contentView, int dialogTheme, Object[] messageItems) {
        this.message = "Processing.. Please Wait.";
        this.fragment = fragment;
        createDialog(contentView, dialogTheme);
        new DialogMessageCycler(this, messageItems);
    }

    public void dismiss() {
        if (isShowing()) {
            Logger.debug(logTag, "Destroy Dialog");
            try {
                this.dialog.dismiss();
            } catch (Exception e) {
                Logger.exception(logTag, "Exception while dismissing Waiting Dialog", e);
            }
        }
    }

    boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    private void createDialog(int contentView, int dialogTheme) {
        if (this.fragment.getActivity() != null) {
            this.dialog = new Dialog(this.fragment.getFragmentContext(), dialogTheme);
            this.dialog.requestWindowFeature(1);
            // Back can cancel the dialog, but touches outside it cannot.
            this.dialog.setCancelable(true);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.show();
            // The content view must be set before setupLogoAnimation and the message cycler,
            // because both look up views inside it.
            this.dialog.setContentView(this.fragment.getActivity().getLayoutInflater().inflate(contentView, null));
            setupLogoAnimation();
        }
    }

    /**
     * The check ignores case, so FRAME.PNG counts. Other files in the folder are skipped.
     */
    private boolean isPng(String filename) {
        return filename.toLowerCase().endsWith(".png");
    }

    private void setupLogoAnimation() {
        int frameDuration = 100;
        ImageView ivLogo = (ImageView) this.dialog.findViewById(R.id.waiting_dialog_logo);
        if (this.fragment.isCustomBrandingEnabled()) {
            ivLogo.setBackgroundResource(R.drawable.dortarix_safe_branding_animation);
            // setAlpha(int) takes 0 to 255, so 100 leaves the logo partly transparent.
            ivLogo.setAlpha(100);
            AnimationDrawable logoAnimation = (AnimationDrawable) ivLogo.getBackground();
            if (!(logoAnimation == null || this.fragment == null)) {
                // Append the PNG frames bundled in the assets, in name order
                try {
                    // Asset names are sorted as strings, so frame10.png comes before frame2.png.
                    // Frame names need equal-width numbering to play in order.
                    String[] framesList = this.fragment.getFragmentContext().getAssets().list("dortarix/customAnimation");
                    Arrays.sort(framesList);
                    for (int i = 0; i < framesList.length; i++) {
                        if (isPng(framesList[i])) {
                            InputStream frameStream = this.fragment.getFragmentContext().getAssets().open("dortarix/customAnimation/" + framesList[i]);
                            try {
                                // Each asset frame is appended after the resource's own frames and
                                // shows for 100 ms.
                                logoAnimation.addFrame(Drawable.createFromStream(frameStream, null), frameDuration);
                            } finally {
                                frameStream.close();
                            }
                        }
                    }
                } catch (IOException e) {
                    Logger.exception(logTag, "Exception While reading files for Custom Animation", e);
                } catch (Exception e2) {
                    Logger.exception(logTag, "Exception While Adding Frames for Custom Animation", e2);
                }
                // Starts even if reading the assets failed, playing whatever frames were added.
                logoAnimation.start();
            }
        } else {
            long duration = 2100;
            ivLogo.setImageResource(R.drawable.jp_logo_without_text);
            // Rotates from 0 to 350 degrees every 2100 ms at a constant rate, repeating without
            // end. Fill-after keeps the final angle applied.
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 350.0f, 1, 0.5f, 1, 0.5f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setDuration(duration);
            rotateAnimation.setFillEnabled(true);
            rotateAnimation.setFillAfter(true);
            ivLogo.startAnimation(rotateAnimation);
        }
        // setLayerType exists only from API level 11, so the call is guarded.
        if (Build.VERSION.SDK_INT >= 11) {
            ivLogo.setLayerType(1, null);
        }
    }
}
