/*
 * Menu offering three Halloween tests. Picking one records it in the static currentTest and
 * currentTestId fields, then either offers to resume a saved run or starts fresh through
 * LoversGallery. launchTest turns an index 0 to 2 into a TestDescriptor with that test's title,
 * question and result arrays and starts TestActivity with it, so the index each button stores must
 * match the order used there. The static halloweenMenu reference lets the listeners reach the live
 * instance, and State is set to HALLOWEEN_MENU on create and on resume.
 */
package com.garsazo.lovetest.halloween;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.garsazo.SaveManager;
import com.garsazo.SoundManager;
import com.garsazo.lovetest.test.TestActivity;
import com.garsazo.lovetest.test.TestDescriptor;

public class HalloweenTestsMenu extends MyActivity
{
    /**
     * Set in onCreate to the latest instance; used as the Context for intents started from the
     * listeners.
     */
    public static HalloweenTestsMenu halloweenMenu;
    /**
     * Id string of the chosen test, also the key for SaveManager's in-progress flag; it stays null
     * until a button is pressed.
     */
    public static String currentTest;
    public static int currentTestId;

    final ActionBarLT actionBar = ActionBarLT.createInstance(this);

    /**
     * Test ids; launchTest maps index 0, 1 and 2 to these in the same order as the buttons.
     */
    static final String TEST_ID_1 = "LTCH1";
    static final String TEST_ID_2 = "LTCH2";
    static final String TEST_ID_3 = "LTCH3";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setSoundId(0);
        setLength(SoundManager.currentLength);

        setContentView(R.layout.test_categories);
        State.setCurrentState(State.HALLOWEEN_MENU);
        // Assigned before initButtons so that the listeners, which use halloweenMenu as their
        // intent context, find it set.
        halloweenMenu = this;

        initButtons();
        actionBar.setupActionBar(getText(R.string.btn_test), 0,R.menu.share_menu);
    }

    public static String getCurrentTest()
    {
        return currentTest;
    }

    private void initButtons()
    {
        final Button test1 = (Button) findViewById(R.id.test1);
        final Button test2 = (Button) findViewById(R.id.test2);
        final Button test3 = (Button) findViewById(R.id.test3);

        test1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both the id and the index are stored statically, so later screens can read which
                // test was picked.
                currentTest = TEST_ID_1;
                currentTestId = 0;
                // A saved run prompts to resume; otherwise the gallery starts a new run and this
                // menu closes.
                if (SaveManager.isHalloweenTestInProgress(currentTest))
                {
                    showResumeDialog(currentTestId);
                }
                else
                {
                    Intent nextScreen = new Intent(halloweenMenu, LoversGallery.class);
                    startActivity(nextScreen);
                    finish();
                }
            }
        });
        test1.setText(R.string.HalloweenTestTitle1);

        test2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same flow as the first button, for index 1.
                currentTest = TEST_ID_2;
                currentTestId = 1;
                if (SaveManager.isHalloweenTestInProgress(currentTest))
                {
                    showResumeDialog(currentTestId);
                }
                else
                {
                    Intent nextScreen = new Intent(halloweenMenu, LoversGallery.class);
                    startActivity(nextScreen);
                    finish();
                }
            }
        });
        test2.setText(R.string.HalloweenTestTitle2);

        test3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same flow again, for index 2.
                currentTest = TEST_ID_3;
                currentTestId = 2;
                if (SaveManager.isHalloweenTestInProgress(currentTest))
                {
                    showResumeDialog(currentTestId);
                }
                else
                {
                    Intent nextScreen = new Intent(halloweenMenu, LoversGallery.class);
                    startActivity(nextScreen);
                    finish();
                }
            }
        });
        test3.setText(R.string.HalloweenTestTitle3);

    }

    public static void launchTest(int currentTest, Activity activity)
    {
        // Any index other than 0, 1 or 2 leaves test null, and that null is what goes into the
        // extras.
        TestDescriptor test = null;
        if (currentTest == 0)
            test = new TestDescriptor(TEST_ID_1, R.string.HalloweenTestTitle1, R.array.HalloweenTest1, R.array.HalloweenTestResult1);
        else if (currentTest == 1)
            test = new TestDescriptor(TEST_ID_2, R.string.HalloweenTestTitle2, R.array.HalloweenTest2, R.array.HalloweenTestResult2);
        else if (currentTest == 2)
            test = new TestDescriptor(TEST_ID_3, R.string.HalloweenTestTitle3, R.array.HalloweenTest3, R.array.HalloweenTestResult3);

        Intent launchTest = new Intent(activity, TestActivity.class);
        Bundle specifics = new Bundle();
        // The descriptor travels as a Serializable under "test"; the two drawable ids set the
        // result and advice backgrounds.
        specifics.putSerializable("test", test);
        specifics.putInt("resultBackground", R.drawable.bg_tender);
        specifics.putInt("adviceBackground", R.drawable.bg_affectionate_love);
        launchTest.putExtras(specifics);

        activity.startActivity(launchTest);
    }

    public void showResumeDialog(final int currentTest)
    {
        SoundManager.dontStopMusic = true;
        final Dialog exitDialog = new Dialog(this, R.style.Theme_CustomDialog) ;

        exitDialog.setContentView(R.layout.exit_popup);
        // The dialog is not cancelable and the key listener consumes the search key, so only the
        // two buttons close it.
        exitDialog.setCancelable(false);
        exitDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        exitDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                return keyCode == KeyEvent.KEYCODE_SEARCH;
            }
        });

        TextView resumeText = (TextView) exitDialog.findViewById(R.id.exit_text);
        resumeText.setTypeface(Constants.typeFaceTeenItalic);
        resumeText.setText(R.string.resume_question);

        Button yesBtn = (Button) exitDialog.findViewById(R.id.yesBtn);
        yesBtn.setTypeface(Constants.typeFaceTeenNormal);
        yesBtn.setText(R.string.btn_resume);
        yesBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Resume launches the saved test directly, skipping the gallery; this menu is not
                // finished and stays underneath.
                launchTest(currentTest,halloweenMenu);
                exitDialog.dismiss();
            }
        });

        Button noBtn = (Button) exitDialog.findViewById(R.id.noBtn);
        noBtn.setTypeface(Constants.typeFaceTeenNormal);
        noBtn.setText(R.string.btn_restart);
        noBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Restart first clears the in-progress flag for the static currentTest, so the
                // gallery begins the test anew.
                SaveManager.setHalloweenTestInProgress(HalloweenTestsMenu.currentTest, false);
                Intent nextScreen = new Intent(halloweenMenu, LoversGallery.class);
                startActivity(nextScreen);
                exitDialog.dismiss();
                finish();
            }
        });

        exitDialog.show();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Unbind drawables
        unbindDrawables(findViewById(R.id.test_categ));

        System.gc();
    }


    @Override
    public void onResume()
    {

        super.onResume();
        // Resume resets the state, since other screens change it while this one is underneath.
        State.setCurrentState(State.HALLOWEEN_MENU);
    }

}
