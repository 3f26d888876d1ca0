/*
 * Swipe-style screen that shows one Person at a time, drawn at random from a pool built from the
 * man and girl string arrays with their drawable arrays. Each dislike, and each like except the
 * ninth since the last reset, shows the next person. The ninth like instead opens
 * NotificationLikeActivity with the current person's name up to the first comma, and resets the
 * counter. An empty pool is refilled, so a person repeats only after the whole pool has been
 * shown. onResume also draws a person, so coming back from the notification shows someone new.
 */
package com.zalverex.kolot.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalverex.kolot.R;
import com.zalverex.kolot.data.model.Person;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MatchScreenActivity extends AppCompatActivity {

    /**
     * Intent extra key for an int that is read into gender, defaulting to -1 when absent.
     */
    public static final String SEX = "sex";

    @BindView(R.id.icon_img)
    ImageView icon;

    @BindView(R.id.name_txt)
    TextView name;

    /**
     * The person on screen; like() reads its name when the ninth like opens the notification.
     */
    private Person currentPerson;

    private boolean isLike;
    /**
     * Likes since the last notification; it goes back to 0 when it reaches 9, and dislikes do not
     * change it.
     */
    private int countLike;
    /**
     * Remaining pool; nextPerson removes each person it shows, so draws do not repeat until a
     * refill.
     */
    private List<Person> mList = new ArrayList<>();
    private Random mRandom = new Random();
    /**
     * Set from the launching intent and passed to getData on the first fill and on every refill.
     */
    private int gender = -1;

    /**
     * Handed to Person.getList together with R.array.man; it holds 50 drawable ids.
     */
    private int[] manIcon = {R.drawable.image_men_1, R.drawable.image_men_2, R.drawable.image_men_3, R.drawable.image_men_4, R.drawable.image_men_5, R.drawable.image_men_6, R.drawable.image_men_7, R.drawable.image_men_8, R.drawable.image_men_9, R.drawable.image_men_10, R.drawable.image_men_11, R.drawable.image_men_12, R.drawable.image_men_13, R.drawable.image_men_14, R.drawable.image_men_15, R.drawable.image_men_16, R.drawable.image_men_17, R.drawable.image_men_18, R.drawable.image_men_19, R.drawable.image_men_20, R.drawable.image_men_21, R.drawable.image_men_22, R.drawable.image_men_23, R.drawable.image_men_24, R.drawable.image_men_25, R.drawable.image_men_26, R.drawable.image_men_27, R.drawable.image_men_28, R.drawable.image_men_29, R.drawable.image_men_30, R.drawable.image_men_31, R.drawable.image_men_32, R.drawable.image_men_33, R.drawable.image_men_34, R.drawable.image_men_35, R.drawable.image_men_36, R.drawable.image_men_37, R.drawable.image_men_38, R.drawable.image_men_39, R.drawable.image_men_40, R.drawable.image_men_41, R.drawable.image_men_42, R.drawable.image_men_43, R.drawable.image_men_44, R.drawable.image_men_45, R.drawable.image_men_46, R.drawable.image_men_47, R.drawable.image_men_48, R.drawable.image_men_49, R.drawable.image_men_50};

    private int[] girlIcon = {R.drawable.image_girl_1, R.drawable.image_girl_2, R.drawable.image_girl_3, R.drawable.image_girl_4, R.drawable.image_girl_5, R.drawable.image_girl_6, R.drawable.image_girl_7, R.drawable.image_girl_8, R.drawable.image_girl_9, R.drawable.image_girl_10, R.drawable.image_girl_11, R.drawable.image_girl_12, R.drawable.image_girl_13, R.drawable.image_girl_14, R.drawable.image_girl_15, R.drawable.image_girl_16, R.drawable.image_girl_17, R.drawable.image_girl_18, R.drawable.image_girl_19, R.drawable.image_girl_20, R.drawable.image_girl_21, R.drawable.image_girl_22, R.drawable.image_girl_23, R.drawable.image_girl_24, R.drawable.image_girl_25, R.drawable.image_girl_26, R.drawable.image_girl_27, R.drawable.image_girl_28, R.drawable.image_girl_29, R.drawable.image_girl_30, R.drawable.image_girl_31, R.drawable.image_girl_32, R.drawable.image_girl_33, R.drawable.image_girl_34, R.drawable.image_girl_35, R.drawable.image_girl_36, R.drawable.image_girl_37, R.drawable.image_girl_38, R.drawable.image_girl_39, R.drawable.image_girl_40, R.drawable.image_girl_41, R.drawable.image_girl_42, R.drawable.image_girl_43, R.drawable.image_girl_44, R.drawable.image_girl_45, R.drawable.image_girl_46, R.drawable.image_girl_47, R.drawable.image_girl_48, R.drawable.image_girl_49, R.drawable.image_girl_50};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_screen);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        if(intent != null) {
            gender = intent.getIntExtra(SEX, -1);
            // Fills the pool on create; nextPerson refills it when it is empty, so the pool never
            // stays empty.
            getData(gender, mList);
        }
    }

    /**
     * Appends the people built from R.array.man with manIcon, then from R.array.girl with
     * girlIcon, to the given list without clearing it first.
     */
    private void getData(int sex, List<Person> list) {
        list.addAll(Person.getList(getResources().getStringArray(R.array.man), manIcon));
        list.addAll(Person.getList(getResources().getStringArray(R.array.girl), girlIcon));
    }

    private Person nextPerson() {
        // Refill when empty so nextInt never gets a bound of 0, which would throw
        // IllegalArgumentException.
        if(mList.size() == 0) {
            mList.clear();
            getData(gender, mList);
        }
        // Uniform index in [0, size); for example, with 3 people left it is 0, 1 or 2.
        int position = mRandom.nextInt(mList.size());
        Person person = mList.get(position);
        name.setText(person.getName());
        icon.setImageResource(person.getPhoto());
        // Removing the shown person makes the draws run without replacement until the pool
        // empties.
        mList.remove(position);
        return person;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return, so each resume moves on to a new person.
        currentPerson = nextPerson();
    }

    @OnClick(R.id.dislike_btn)
    public void dislike() {
        currentPerson = nextPerson();
    }

    @OnClick(R.id.like_btn)
    public void like() {
        countLike++;
        // Likes 1 to 8 each move on to the next person. Like 9 opens the notification with the
        // still-current person and resets the count without drawing, and onResume draws the next
        // person on return.
        if(countLike == 9) {
            Intent intent = new Intent(MatchScreenActivity.this, NotificationLikeActivity.class);
            // Keeps the text before the first comma; a name with no comma is passed whole.
            intent.putExtra(NotificationLikeActivity.KEY_NAME, currentPerson.getName().split(",")[0]);
            startActivity(intent);
            countLike = 0;
        } else {
            currentPerson = nextPerson();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
