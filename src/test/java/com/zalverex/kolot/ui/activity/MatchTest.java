/*
 * Robolectric tests of MatchScreenActivity's person cards and NotificationLikeActivity's dialog.
 * The match tests read the shown name from name_txt and press like and dislike through click. They
 * check the name against the man and girl string arrays, the number of likes that opens
 * NotificationLikeActivity, and how the list of people runs out and refills. The dialog test
 * recreates the activity first, then checks that the dialog is shown once and that only its button
 * closes the screen.
 */
package com.zalverex.kolot.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalverex.kolot.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The match screen and the "liked you" dialog. */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    private MatchScreenActivity match() {
        return Robolectric.buildActivity(MatchScreenActivity.class).setup().get();
    }

    private static String shownName(MatchScreenActivity activity) {
        return ((TextView) activity.findViewById(R.id.name_txt)).getText().toString();
    }

    /** Clicks a button and idles the main looper, which lets ButterKnife take the next click. */
    private static void click(MatchScreenActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsAPersonWithTheirOwnPhotoAndLikeAndDislikeMoveOn() {
        MatchScreenActivity activity = match();
        Resources resources = activity.getResources();
        String name = shownName(activity);
        List<String> men = Arrays.asList(resources.getStringArray(R.array.man));
        List<String> girls = Arrays.asList(resources.getStringArray(R.array.girl));
        // Entries of the man array map to drawables image_men_1 upward and girl entries to
        // image_girl_1 upward, by 1-based index: the third man entry must show image_men_3.
        String photo = men.contains(name) ? "image_men_" + (men.indexOf(name) + 1) : "image_girl_" + (girls.indexOf(name) + 1);
        ImageView icon = activity.findViewById(R.id.icon_img);
        // getCreatedFromResId gives the resource id the drawable was loaded from, which ties the
        // photo to the shown name.
        assertEquals(resources.getIdentifier(photo, "drawable", activity.getPackageName()),
                shadowOf(icon.getDrawable()).getCreatedFromResId());

        click(activity, R.id.dislike_btn);
        assertNotEquals(name, shownName(activity));
        name = shownName(activity);
        click(activity, R.id.like_btn);
        assertNotEquals(name, shownName(activity));
    }

    @Test
    public void everyNinthLikeOpensLikedYouWithTheFirstName() {
        MatchScreenActivity activity = match();
        // Two rounds show that the count starts over after each notification rather than firing
        // once.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 8; i++) {
                click(activity, R.id.like_btn);
            }
            // Eight likes open nothing; getNextStartedActivity also consumes any start, so the
            // check below sees only the ninth.
            assertNull(shadowOf(activity).getNextStartedActivity());
            // A dislike between the likes neither counts nor resets them.
            click(activity, R.id.dislike_btn);
            String name = shownName(activity);
            click(activity, R.id.like_btn);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(NotificationLikeActivity.class.getName(), intent.getComponent().getClassName());
            // The extra is the shown text up to its first comma, so a shown "A, B" sends "A".
            assertEquals(name.split(",")[0], intent.getStringExtra(NotificationLikeActivity.KEY_NAME));
        }
    }

    @Test
    public void showsEveryoneOnceThenRefills() {
        MatchScreenActivity activity = match();
        Set<String> shown = new HashSet<>();
        shown.add(shownName(activity));
        // Dislikes must show 100 different names in a row; a repeat before then fails.
        while (shown.size() < 100) {
            click(activity, R.id.dislike_btn);
            assertTrue("shown twice before the list ran out", shown.add(shownName(activity)));
        }
        // The 101st name is one already seen, so exactly 100 people are shown before the list
        // refills.
        click(activity, R.id.dislike_btn);
        assertTrue(shown.contains(shownName(activity)));
    }

    @Test
    public void likedYouDialogShowsOnceAfterRecreateNamesThePersonCannotBeCancelledAndItsButtonFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationLikeActivity.class)
                .putExtra(NotificationLikeActivity.KEY_NAME, "Anna");
        // recreate() rebuilds the activity with its saved fragments, so a dialog added again on
        // every onCreate would leave two fragments here.
        NotificationLikeActivity activity = Robolectric.buildActivity(NotificationLikeActivity.class, intent).setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("like");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Anna liked you", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Back leaves the dialog up and the activity running, so the dialog can't be cancelled.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
