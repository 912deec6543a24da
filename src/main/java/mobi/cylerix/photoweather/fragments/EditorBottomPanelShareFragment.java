/*
 * Bottom share panel with a floating action menu of two buttons; a tap on either reports its
 * index, 0 or 1, to the host activity through Callback, which onAttach requires the context to
 * implement. onStart sets labels from the editor's video mode as read by IntentHelper, and while
 * started the toolbar's image and video gallery pick events over EventBus relabel them too. In
 * image mode a tap on the menu button reports index 0 without opening the menu. Opening the menu
 * registers a back-stack entry whose listener, bound in onActivityCreated, closes it again.
 */
package mobi.cylerix.photoweather.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;

import com.example.backstackpressedmanager.api.OnBackPressedListener;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.helpers.IntentHelper;
import mobi.cylerix.photoweather.util.EventBusUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditorBottomPanelShareFragment extends BaseFragment {

    public static final int RC_TEXT_EDITOR = 1463;

    private FloatingActionButton firstFloatingActionButton;
    private FloatingActionButton secondFloatingActionButton;
    private FloatingActionMenu floatingActionMenu;
    /**
     * Set in onAttach; a host that is not a Callback makes attach fail with a ClassCastException.
     */
    private Callback callback;

    /**
     * Receives 0 for the first button or for the menu button in image mode, and 1 for the second
     * button.
     */
    public interface Callback {
        void onFloatingActionMenuItemClick(int buttonId);
    }

    public static EditorBottomPanelShareFragment newInstance() {
        return new EditorBottomPanelShareFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            callback = (EditorBottomPanelShareFragment.Callback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Callback");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_editor__bottom_panel_share, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        floatingActionMenu = (FloatingActionMenu) view.findViewById(R.id.floatingActionMenu);
        // The listener reads the two button fields assigned further down; this works because it
        // only runs on a later toggle, after onViewCreated has finished.
        floatingActionMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                // Buttons are enabled only while the menu is open, so the hidden items take no
                // taps while it is closed.
                floatingActionMenu.setEnabled(opened);
                firstFloatingActionButton.setEnabled(opened);
                secondFloatingActionButton.setEnabled(opened);
                // Each opening adds a new back-stack entry under this fragment's tag, keyed to the
                // listener bound in onActivityCreated.
                if (opened) {
                    getBackStackPressedManager().addToBackStack(getTag(), "hide_floating_action_menu");
                }
            }
        });
        floatingActionMenu.setClosedOnTouchOutside(true);

        firstFloatingActionButton = (FloatingActionButton) view.findViewById(R.id.first_floating_action_button);
        firstFloatingActionButton.setOnClickListener(firstFloatingActionButtonClickListener);

        secondFloatingActionButton = (FloatingActionButton) view.findViewById(R.id.second_floating_action_button);
        secondFloatingActionButton.setOnClickListener(secondFloatingActionButtonClickListener);

        view.findViewById(R.id.editor_bottom_panel_skins_sets_button).setOnClickListener(skinsSetsButtonClickListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs here because it needs floatingActionMenu, which onViewCreated assigns first.
        createCustomAnimation();

        putRunnable("hide_floating_action_menu", new OnBackPressedListener() {
            @Override
            public boolean onBackPressed() {
                // Returns true only when an open menu was closed; false reports the back press as
                // not handled.
                boolean flag = true;
                if (floatingActionMenu.isOpened()) {
                    floatingActionMenu.close(true);
                } else {
                    flag = false;
                }
                return flag;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribed only between onStart and onStop, so pick events posted while stopped are not
        // seen here.
        EventBusUtils.subscribe(this);

        // Relabels on every start, setting the buttons to the intent's mode even after a pick
        // event changed them.
        updateFloatingActionButtons();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unsubscribe(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private View.OnClickListener firstFloatingActionButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Both buttons are disabled at once so a second tap during the closing animation does
            // not report again.
            firstFloatingActionButton.setEnabled(false);
            secondFloatingActionButton.setEnabled(false);
            
            if (callback != null) {
                callback.onFloatingActionMenuItemClick(0);
            }
            floatingActionMenu.close(true);
        }
    };

    /**
     * Same steps as the first button, but reports index 1.
     */
    private View.OnClickListener secondFloatingActionButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            firstFloatingActionButton.setEnabled(false);
            secondFloatingActionButton.setEnabled(false);

            if (callback != null) {
                callback.onFloatingActionMenuItemClick(1);
            }
            floatingActionMenu.close(true);
        }
    };

    /**
     * Image pick: the menu button stops toggling and reports index 0 at once, and the buttons read
     * Image and Gif.
     */
    @Subscribe
    public void onEvent(EditorTopPanelToolbarFragment.OnPickImageFromAndroidGalleryEvent event) {
        floatingActionMenu.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onFloatingActionMenuItemClick(0);
                }
            }
        });

        firstFloatingActionButton.setLabelText("Image");
        firstFloatingActionButton.setImageResource(R.drawable.ic_action_photo_dark);

        secondFloatingActionButton.setLabelText("Gif");
        secondFloatingActionButton.setImageResource(R.drawable.ic_action_gif_dark);
    }

    /**
     * Switches the labels to video mode; a tap on the menu button toggles the menu again.
     */
    @Subscribe
    public void onEvent(EditorTopPanelToolbarFragment.OnPickVideoFromAndroidGalleryEvent event) {
        // Puts toggling back, replacing the direct-report listener that image mode installs.
        floatingActionMenu.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingActionMenu.toggle(true);
            }
        });

        firstFloatingActionButton.setLabelText("Video");
        firstFloatingActionButton.setImageResource(R.drawable.ic_action_movie_dark);

        secondFloatingActionButton.setLabelText("Gif");
        secondFloatingActionButton.setImageResource(R.drawable.ic_action_gif_dark);
    }
    
    /**
     * Clears the menu's background before posting the skin catalog event, which has no data, so
     * subscribers act on its type alone.
     */
    private View.OnClickListener skinsSetsButtonClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            floatingActionMenu.setBackgroundColor(Color.TRANSPARENT);
            EventBus.getDefault().post(new OnClickSkinCatalog());
        }
    };

    public class OnClickSkinCatalog {

    }

    /**
     * Replaces the menu icon's toggle animation: the icon shrinks to 20% on both axes in 50 ms,
     * then grows back to full size in 150 ms, 200 ms in all.
     */
    private void createCustomAnimation() {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(floatingActionMenu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(floatingActionMenu.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(floatingActionMenu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(floatingActionMenu.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        scaleInX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The image follows isOpened() as read when the grow phase starts: close icon
                // while it is false, forward arrow while true.
                floatingActionMenu.getMenuIconView().setImageResource(!floatingActionMenu.isOpened()
                        ? R.drawable.ic_close_white_24dp : R.drawable.ic_arrow_forward_white_24dp);
            }
        });

        // Scale-out on X and Y run together; scale-in starts once scale-out X ends, and both
        // scale-out animators last 50 ms, so Y has finished too.
        set.play(scaleOutX).with(scaleOutY);
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        // The set's interpolator applies to every child, so both phases overshoot with tension 2,
        // briefly passing the target scale.
        set.setInterpolator(new OvershootInterpolator(2));

        floatingActionMenu.setIconToggleAnimatorSet(set);
    }

    /**
     * Sets the menu from the launching intent's mode: image mode matches the image pick handler,
     * while video mode only changes labels and icons and leaves the menu button's listener as it
     * was.
     */
    private void updateFloatingActionButtons() {
        if (! IntentHelper.isEditorVideoMode(getActivity())) {
            floatingActionMenu.setOnMenuButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onFloatingActionMenuItemClick(0);
                    }
                }
            });

            firstFloatingActionButton.setLabelText("Image");
            firstFloatingActionButton.setImageResource(R.drawable.ic_action_photo_dark);

            secondFloatingActionButton.setLabelText("Gif");
            secondFloatingActionButton.setImageResource(R.drawable.ic_action_gif_dark);
        } else {
            firstFloatingActionButton.setLabelText("Video");
            firstFloatingActionButton.setImageResource(R.drawable.ic_action_movie_dark);

            secondFloatingActionButton.setLabelText("Gif");
            secondFloatingActionButton.setImageResource(R.drawable.ic_action_gif_dark);
        }
    }
}
