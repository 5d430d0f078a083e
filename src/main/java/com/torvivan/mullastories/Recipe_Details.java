/*
 * Shows one story screen: a title from a fixed array chosen by the "pos" extra, a text read from
 * RecipeDatabase, a downsampled image and an audio track, all chosen by the "lstpos" extra.
 * onCreate reads the intent extras and several SharedPreferences files, then wires the favourite
 * checkbox, share button, play toggle, seek bar and a call-state listener. The player is created
 * on the first play tap, and progressUpdater then polls it every 100 ms to move the seek bar and
 * position text until onPause or onBackPressed removes it. onDestroy releases the players, so
 * every other handler checks mediaPlayer for null first.
 */
package com.torvivan.mullastories;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.TimeUnit;

public class Recipe_Details extends Activity
{

    /**
     * Stays null until the first play tap creates it for songIds[listPos], which is why the back,
     * pause, destroy and call handlers all test it for null before use.
     */
    MediaPlayer mediaPlayer;
    /**
     * Created from the first track in onCreate and released in onDestroy.
     */
    private MediaPlayer defaultPlayer;
    Uri imageUri = null;
    private boolean started = false;
    private Handler handler = new Handler();
    /**
     * Both hold milliseconds as read from the player; they are cast to int for the seek bar and to
     * long for the minute and second text.
     */
    private double currentPosition = 0;
    private double duration = 0;
    private int skipForwardMs = 5000;
    private int skipBackMs = 5000;
    /**
     * Indexed by listPos in the play handler; a listPos outside 0..49 matches no entry, so no
     * player is created for it.
     */
    final int[] songIds = {R.raw.s1, R.raw.s2, R.raw.s3, R.raw.s4, R.raw.s5, R.raw.s6, R.raw.s7, R.raw.s8, R.raw.s9, R.raw.s10
            ,R.raw.s11, R.raw.s12, R.raw.s13, R.raw.s14, R.raw.s15, R.raw.s16, R.raw.s17, R.raw.s18, R.raw.s19, R.raw.s20
            ,R.raw.s21, R.raw.s22, R.raw.s23, R.raw.s24, R.raw.s25, R.raw.s26, R.raw.s27, R.raw.s28, R.raw.s29, R.raw.s30
            ,R.raw.s31, R.raw.s32, R.raw.s33, R.raw.s34, R.raw.s35, R.raw.s36, R.raw.s37, R.raw.s38, R.raw.s39, R.raw.s40
            ,R.raw.s41, R.raw.s42, R.raw.s43, R.raw.s44, R.raw.s45, R.raw.s46, R.raw.s47, R.raw.s48, R.raw.s49, R.raw.s50};

    /**
     * Indexed by the "pos" extra rather than listPos, and holds as many entries as songIds; a pos
     * outside that range throws ArrayIndexOutOfBoundsException when the title is set.
     */
    final String[] titles = {"\u0b85\u0ba4\u0bbf\u0bb0\u0bcd\u0bb7\u0bcd\u0b9f\u0bae\u0bbe\u0ba9 \u0bae\u0ba9\u0bbf\u0ba4\u0ba9\u0bcd",
                             "\u0bae\u0bc1\u0bb2\u0bcd\u0bb2\u0bbe \u0b8f\u0ba9\u0bcd \u0b85\u0bb4\u0bc1\u0ba4\u0bbe\u0bb0\u0bcd",
                             "\u0baa\u0bc7\u0bb0\u0bbe\u0b9a\u0bc8 \u0baa\u0bc6\u0bb0\u0bc1\u0bae\u0bcd \u0ba8\u0bb7\u0bcd\u0b9f\u0bae\u0bcd  ",
                             "\u0b9a\u0bca\u0ba9\u0bcd\u0ba9 \u0b9a\u0bca\u0bb2\u0bcd \u0bae\u0bbe\u0bb1\u0bbe\u0ba4\u0bb5\u0bb0\u0bcd  ",
                             "\u0b9a\u0bc2\u0bb0\u0bbf\u0baf\u0ba9\u0bbe \u0b85\u0bb2\u0bcd\u0bb2\u0ba4\u0bc1 \u0b9a\u0ba8\u0bcd\u0ba4\u0bbf\u0bb0\u0ba9\u0bbe?  ",
                             "\u0ba4\u0bb1\u0bcd\u0baa\u0bc6\u0bb0\u0bc1\u0bae\u0bc8 ",
                             "\u0b87\u0bb0\u0b95\u0b9a\u0bbf\u0baf\u0bae\u0bcd",
                             "\u0ba8\u0bc7\u0bb0\u0bcd\u0bae\u0bc1\u0b95\u0ba4\u0bcd\u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 ",
                             "\u0b95\u0bc1\u0bb4\u0baa\u0bcd\u0baa\u0bb5\u0bbe\u0ba4\u0bbf\u0b95\u0bb3\u0bcd",
                             "\u0baa\u0bc6\u0bb0\u0bbf\u0baf \u0bae\u0bc0\u0ba9\u0bcd \u0b9a\u0bbf\u0bb1\u0bbf\u0baf \u0bae\u0bc0\u0ba9\u0bcd",
                             "\u0bb5\u0bb4\u0b95\u0bcd\u0b95\u0bc1 ", "\u0bae\u0ba9\u0bcd\u0ba9\u0bbf\u0baa\u0bcd\u0baa\u0bc1 ",
                             "\u0b95\u0bc0\u0bb4\u0bc7 \u0bb5\u0bbf\u0bb4\u0bc1\u0ba8\u0bcd\u0ba4 \u0b9a\u0b9f\u0bcd\u0b9f\u0bc8  ",
                             "\u0b87\u0bb1\u0bc8\u0bb5\u0ba9\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0b85\u0ba9\u0bc8\u0bb5\u0bb0\u0bc1\u0bae\u0bcd \u0b9a\u0bae\u0bae\u0bcd  ",
                             "\u0b9a\u0bc6\u0baf\u0bb1\u0bcd\u0b95\u0bb0\u0bbf\u0baf \u0b9a\u0bbe\u0ba4\u0ba9\u0bc8   ",
                             "\u0baa\u0bc6\u0bb0\u0bbf\u0baf \u0bae\u0bb0\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bcd \u0b87\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0b9a\u0bbf\u0bb1\u0bbf\u0baf \u0baa\u0bb4\u0bae\u0bcd ",
                             "\u0bae\u0bc1\u0bb2\u0bcd\u0bb2\u0bbe\u0bb5\u0bbf\u0ba9\u0bcd \u0bae\u0bc7\u0b9f\u0bc8\u0baa\u0bcd\u0baa\u0bc7\u0b9a\u0bcd\u0b9a\u0bc1  ",
                             "\u0b95\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bc1\u0ba4\u0bcd\u0ba4\u0bc1\u0ba3\u0bbf",
                             "\u0ba4\u0bb3\u0baa\u0ba4\u0bbf\u0baf\u0bbf\u0ba9\u0bcd \u0b9a\u0bae\u0bb0\u0b9a\u0bae\u0bcd  ",
                             "\u0b89\u0bb2\u0b95\u0bbf\u0bb2\u0bcd \u0b9a\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4\u0ba4\u0bc1  ",
                             "\u0b9a\u0bcb\u0bae\u0bcd\u0baa\u0bc7\u0bb1\u0bbf\u0b95\u0bb3\u0bcd \u0b8e\u0ba4\u0bcd\u0ba4\u0ba9\u0bc8 \u0baa\u0bc7\u0bb0\u0bcd",
                             "\u0b95\u0bb4\u0bc1\u0ba4\u0bc8\u0baf\u0bbe\u0bb2\u0bcd \u0b95\u0bbf\u0b9f\u0bc8\u0ba4\u0bcd\u0ba4 \u0baa\u0bbe\u0b9f\u0bae\u0bcd",
                             "\u0b85\u0bb2\u0b9f\u0bcd\u0b9a\u0bbf\u0baf\u0ba4\u0bcd\u0ba4\u0bbf\u0bb1\u0bcd\u0b95\u0bc1 \u0b95\u0bbf\u0b9f\u0bc8\u0ba4\u0bcd\u0ba4 \u0baa\u0bb0\u0bbf\u0b9a\u0bc1 ",
                             "\u0b89\u0ba3\u0bcd\u0bae\u0bc8 \u0b8e\u0ba9\u0bcd\u0baa\u0ba4\u0bc1 \u0b8e\u0ba9\u0bcd\u0ba9?    ",
                             "\u0b8e\u0ba4\u0bbf\u0bb0\u0bcd\u0b95\u0bbe\u0bb2 \u0bb5\u0bbe\u0bb4\u0bcd\u0b95\u0bcd\u0b95\u0bc8  ",
                             "\u0b92\u0bb0\u0bc1 \u0ba8\u0bb2\u0bcd\u0bb2 \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bbf   ",
                             "\u0b95\u0bb2\u0bcd\u0bb5\u0bbf\u0bae\u0bbe\u0ba9\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0b9a\u0ba8\u0bcd\u0ba4\u0bc7\u0b95\u0bae\u0bcd  ",
                             "  \u0b9a\u0bc2\u0b9f\u0bbe\u0ba9 \u0b9a\u0bc2\u0baa\u0bcd ",
                             "\u0b95\u0bcb\u0bb4\u0bbf\u0b95\u0bcd\u0b95\u0bc1\u0b9e\u0bcd\u0b9a\u0bc1 \u0b9a\u0bc2\u0baa\u0bcd   ",
                             "\u0b89\u0b9f\u0bc8\u0bb5\u0bbe\u0bb3\u0bcd",
                             "\u0bae\u0bc1\u0bb2\u0bcd\u0bb2\u0bbe\u0bb5\u0bbf\u0ba9\u0bcd \u0baa\u0bc1\u0ba4\u0bcd\u0ba4\u0bbf\u0b9a\u0bbe\u0bb2\u0bbf\u0ba4\u0bcd\u0ba4\u0ba9\u0bae\u0bcd  ",
                             "\u0baf\u0bbe\u0ba9\u0bc8\u0b95\u0bcd\u0b95\u0bc1 \u0bb5\u0ba8\u0bcd\u0ba4 \u0ba4\u0bbf\u0bb0\u0bc1\u0bae\u0ba3 \u0b86\u0b9a\u0bc8 ",
                             "\u0baa\u0bb3\u0bcd\u0bb3\u0bbf\u0bb5\u0bbe\u0b9a\u0bb2\u0bcd \u0ba4\u0bca\u0bb4\u0bc1\u0b95\u0bc8 ",
                             "\u0b89\u0ba3\u0bcd\u0bae\u0bc8\u0baf\u0bbe\u0ba9 \u0bae\u0ba4\u0bbf\u0baa\u0bcd\u0baa\u0bc1  ",
                             "\u0b95\u0b9f\u0bb5\u0bc1\u0bb3\u0bbf\u0ba9\u0bcd \u0b85\u0ba9\u0bc1\u0bae\u0ba4\u0bbf ",
                             "\u0baa\u0bbf\u0bb0\u0baa\u0bb2\u0bae\u0bbe\u0ba9 \u0b9a\u0ba8\u0bcd\u0ba4\u0bc8",
                             "\u0baa\u0bbf\u0bb0\u0bbe\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0ba9\u0bc8",
                             "\u0bae\u0b95\u0bbf\u0bb4\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf\u0baf\u0bbf\u0ba9\u0bcd \u0b8e\u0bb2\u0bcd\u0bb2\u0bc8  ",
                             "\u0bae\u0bc1\u0bb2\u0bcd\u0bb2\u0bbe\u0bb5\u0bbf\u0ba9\u0bcd \u0ba4\u0ba8\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd ",
                             "\u0bae\u0bc1\u0bb2\u0bcd\u0bb2\u0bbe \u0bb5\u0bbe\u0b99\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0b95\u0b9f\u0ba9\u0bcd  ",
                             "\u0bae\u0bc1\u0bb2\u0bcd\u0bb2\u0bbe\u0bb5\u0bbf\u0ba9\u0bcd \u0b9a\u0bca\u0ba4\u0bcd\u0ba4\u0bc1  ",
                             "\u0baa\u0ba4\u0bbf\u0bb2\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0baa\u0ba4\u0bbf\u0bb2\u0bcd",
                             "\u0bae\u0bc1\u0b9f\u0bcd\u0b9f\u0bbe\u0bb3\u0bcd \u0b95\u0bbe\u0bb5\u0bb2\u0bb0\u0bcd\u0b95\u0bb3\u0bcd ",
                             "\u0bb5\u0bc7\u0ba4\u0bbe\u0ba8\u0bcd\u0ba4 \u0ba8\u0bc2\u0bb2\u0bcd   ",
                             "\u0b85\u0bb1\u0bc1\u0baa\u0ba4\u0bc1 \u0bb5\u0baf\u0ba4\u0bbf\u0bb2\u0bcd \u0bb5\u0ba8\u0bcd\u0ba4 \u0ba4\u0bbf\u0bb0\u0bc1\u0bae\u0ba3 \u0b86\u0b9a\u0bc8 ",
                             "\u0bb5\u0bbf\u0ba4\u0bbf \u0b8e\u0ba9\u0bcd\u0bb1\u0bbe\u0bb2\u0bcd \u0b8e\u0ba9\u0bcd\u0ba9? ",
                             "\u0bb5\u0bbf\u0bb4\u0bc1\u0ba8\u0bcd\u0ba4\u0bb5\u0ba9\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0b85\u0b9f\u0bbf\u0baf\u0bbf\u0bb2\u0bcd\u0bb2\u0bc8  ",
                             "\u0bae\u0b95\u0ba4\u0bcd\u0ba4\u0bc1\u0bb5\u0bae\u0bcd \u0bb5\u0bbe\u0baf\u0bcd\u0ba8\u0bcd\u0ba4 \u0ba4\u0bc1\u0bb1\u0bb5\u0bbf",
                             "\u0baa\u0ba4\u0bcd\u0ba4\u0bc1 \u0bae\u0bbe\u0ba4\u0bae\u0bcd",
                             "\u0b87\u0bb0\u0bc1\u0b9f\u0bcd\u0b9f\u0bbf\u0bb2\u0bcd \u0b95\u0bc7\u0b9f\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0b92\u0bb2\u0bbf  "};

    public CheckBox favouriteCheck;
    /**
     * A CheckBox used as a play/pause toggle through its click listener, not through its checked
     * state.
     */
    public  CheckBox playCheck;
    private TextView positionText, durationText;
    private SeekBar seekBar;
    TextView titleText;
    TextView krutiText;
    TypedArray imageArray;
    TypedArray selectedArray;



    /**
     * listPos comes from "lstpos" and selects the text, image, track and favourite key; position
     * comes from "pos" and selects only the title.
     */
    int listPos;
    int position;

    /**
     * Static, so the value is shared by every instance of this screen. It is set to 1 once the
     * seek bar max is taken from the first track played, and is reset to 0 whenever a screen is
     * created, since its seek bar starts at the default max.
     */
    public static int maxInitialized = 0;

    String listValue;
    String favKey;
    String krutiValue;
    /**
     * Read from the default preferences under "index", falling back to the "pos" extra when no
     * value is stored; it forms the first part of each favourite key.
     */
    int currentIndex;
    //Temporary variables
    String letterKey;
    SharedPreferences defaultPrefs;

    RecipeDatabase textReader;

    Intent shareIntent;
    Button shareButton;
    ImageView imageView;
    SharedPreferences favouritePrefs;
    SharedPreferences sahityaPrefs;
    SharedPreferences krutiPrefs;
    SharedPreferences imagesPrefs;
    SharedPreferences imageLetterPrefs;
    SharedPreferences.Editor favouriteEditor;
    SharedPreferences.Editor sahityaEditor;
    SharedPreferences.Editor krutiEditor;
    SharedPreferences.Editor imagesEditor;
    String sahityaValue;
    Bitmap bitmap;

    //Method for resizing Bitmaps dynamically
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        int height = options.outHeight;
        int width = options.outWidth;
        // Worked example: a 1600 wide by 2000 high image with a 400 by 500 request gives halves of
        // 800 and 1000; at 1 both exceed the request, so the size becomes 2; at 2 the height half
        // is 500, which is not above 500, so 2 is returned and the image decodes at 800 by 1000.
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Testing the halves keeps the decoded size at or above the request, so the image is
            // never shrunk below what was asked for.
            int halfHeight = height / 2;
            int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Decodes in two passes over the same Options: the first only fills outWidth and outHeight
     * without allocating pixels, and the second decodes at the computed sample size;
     * inJustDecodeBounds must be false again or the second call returns no bitmap.
     */
    public Bitmap decodeSampledBitmap(Resources resources, int resId,int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }


    @Override
    public void onBackPressed() {

        // Stops rather than pauses; the player is only released later in onDestroy.
        if(mediaPlayer!=null)
        {
            if(mediaPlayer.isPlaying())
            {
                mediaPlayer.stop();
            }
        }

        super.onBackPressed();

        // Removing the updater stops the 100 ms polling before the screen goes away;
        // removeCallbacks drops every pending post of this runnable.
        handler.removeCallbacks(progressUpdater);

       
        maxInitialized = 0;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Keeps the display on for as long as this screen is shown, so playback and reading are
        // not cut off by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.sahitya_kruti);
        
        getActionBar().hide();

        Bundle appData = new Bundle();
        appData.putString("npa", "1");
        Bundle extras = getIntent().getExtras();

        // getExtras returns null when the launching intent has none, so the caller must supply
        // these keys; a missing int key reads as 0.
        listPos = extras.getInt("lstpos");
        listValue = extras.getString("lstval");
        position = extras.getInt("pos");

        sahityaPrefs = getSharedPreferences("Sahitya", Context.MODE_PRIVATE);
        sahityaEditor = sahityaPrefs.edit();

        krutiPrefs = getSharedPreferences("Kruti", Context.MODE_PRIVATE);
        krutiEditor = krutiPrefs.edit();

        favouritePrefs = getSharedPreferences("Favourite", Context.MODE_PRIVATE);
        favouriteEditor = favouritePrefs.edit();

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        currentIndex = defaultPrefs.getInt("index", position);


        imagesPrefs = getSharedPreferences("Images", Context.MODE_PRIVATE);
        imagesEditor = imagesPrefs.edit();

        imageLetterPrefs = getSharedPreferences("ImageLetter", Context.MODE_PRIVATE);



        //Initializing UI components
        shareButton=findViewById(R.id.share);
        imageView = findViewById(R.id.imgvw);
        titleText = findViewById(R.id.txtitem);
        krutiText = findViewById(R.id.txtkruti);
        favouriteCheck = findViewById(R.id.checkBox);
        playCheck = findViewById(R.id.button3);

        positionText = findViewById(R.id.textView2);
        durationText = findViewById(R.id.textView3);

        titleText.setText(titles[position]);




        defaultPlayer=MediaPlayer.create(this,R.raw.s1);


        seekBar = findViewById(R.id.seekBar);
        // The seek bar stays disabled until the first play tap enables it, so there is no seeking
        // before a player exists.
        seekBar.setClickable(false);
        seekBar.setEnabled(false);


        seekBar.setProgress(0);
        maxInitialized = 0;

        imageArray = getResources().obtainTypedArray(R.array.arr0);

        //Picks the image array for the stored category index
        if (currentIndex == 1) {
            selectedArray = getResources().obtainTypedArray(R.array.arr0);
            selectedArray.getDrawable(0);

        } else if (currentIndex == 2) {
            selectedArray = getResources().obtainTypedArray(R.array.arr0);
            selectedArray.getDrawable(0);

        }


        // listPos + 1 here matches the same expression stored in the Images file when a favourite
        // is added.
        letterKey = imageLetterPrefs.getString("Letter", null) + (listPos + 1);
        textReader = new RecipeDatabase(this);
        krutiValue = textReader.getDescription(listPos);
        krutiText.setText(krutiValue);
        //Resize large size bitmap for fast loading into the ImageView
        bitmap = decodeSampledBitmap(getResources(), imageArray.getResourceId(listPos, -1),400, 500);
        imageView.setImageBitmap(bitmap);
        // The resource IDs have already been read, so the TypedArrays are recycled here and must
        // not be used afterwards.
        imageArray.recycle();
        if (selectedArray != null) selectedArray.recycle();
        favKey = String.valueOf(currentIndex) + String.valueOf(listPos) + String.valueOf(listPos);
        // adding components of selected item to Favourite SharedPreferences file
        favouriteCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Unchecking writes the list value, text and image letter key into four preference
                // files under one key, and checking removes the entry from the Favourite file
                // only; commit writes each one synchronously before the toast. Example:
                // currentIndex 1 and listPos 12 give the key "1" + "12" = "112".
                if(!isChecked)
                {
                    String key = String.valueOf(currentIndex) + String.valueOf(listPos) ;
                    favouriteEditor.putString(key, listValue);
                    favouriteEditor.commit();
                    sahityaEditor.putString(key, sahityaValue);
                    sahityaEditor.commit();
                    krutiEditor.putString(key, krutiValue);
                    krutiEditor.commit();
                    // listPos + 1, as for the image shown.
                    letterKey = imageLetterPrefs.getString("Letter", null) + (listPos + 1);
                    imagesEditor.putString(key, letterKey);
                    imagesEditor.commit();


                    Log.d("Added Item: ", key);
                    Toast.makeText(getApplication(), "Added To Favorites", Toast.LENGTH_SHORT).show();

                }else{
                    //remove from favourite

                    String key = String.valueOf(currentIndex) + String.valueOf(listPos);
                    favouriteCheck.setChecked(true);
                    favouriteEditor.remove(key);
                    favouriteEditor.commit();
                    Toast.makeText(getApplication(), "Removed From Favorites", Toast.LENGTH_SHORT).show();

                }

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // A new plain-text ACTION_SEND intent is built on each tap and handed straight to
                // startActivity.
                shareIntent=new Intent();

                shareIntent.setAction(Intent.ACTION_SEND);

                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nMulla Stories In Tamil  at - https://play.google.com/store/apps/details?id=com.torvivan.mullastories");

                shareIntent.setType("text/plain");

                startActivity(shareIntent);


            }

        });


        // currentPosition is still 0 at this point, so this only sets the bar to its start.
        seekBar.setProgress((int) currentPosition);


        playCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
           seekBar.setEnabled(true);

             // The loop only finds the entry equal to listPos; the first tap creates that track's
             // player, and later taps reuse the same player and switch it between pause and start.
             for(int k=0; k<songIds.length; k++)
             {

                 if(listPos==k)
                   {

                  if(mediaPlayer==null)
                  {
                      mediaPlayer = MediaPlayer.create(Recipe_Details.this, songIds[k]);

                  }

                  if (mediaPlayer.isPlaying()) {
                      mediaPlayer.pause();
                  } else {
                      mediaPlayer.start();
                   }

                   }

             }

                // Read after the toggle, so the position reflects the moment of the tap; the
                // duration stays the same for a given track.
                duration = mediaPlayer.getDuration();
                currentPosition = mediaPlayer.getCurrentPosition();
                // The max is taken once per screen from the first track's duration in
                // milliseconds, so seek bar progress and player position share one scale.
                if (maxInitialized == 0){
                    seekBar.setMax((int) duration);
                    maxInitialized = 1;
                }

                // Minutes come from the whole duration and seconds are what remains after those
                // minutes. Example: 125500 ms gives 2 minutes and 125 - 120 = 5 seconds, shown as
                // "2 min, 5 sec".
                durationText.setText(String.format("%d min, %d sec",
                        TimeUnit.MILLISECONDS.toMinutes((long) duration),
                        TimeUnit.MILLISECONDS.toSeconds((long) duration) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) duration))
                ));

                positionText.setText(String.format("%d min, %d sec",
                        TimeUnit.MILLISECONDS.toMinutes((long) currentPosition),
                        TimeUnit.MILLISECONDS.toSeconds((long) currentPosition) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) currentPosition))));

                seekBar.setProgress((int) currentPosition);


                // Re-schedule the SeekBar.
                handler.postDelayed(progressUpdater, 100);
            }



        });

         // Only a released touch seeks the player; progress set by the updater goes through the
         // empty onProgressChanged and does not move playback.
         seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
             @Override
             public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

             }

             @Override
             public void onStartTrackingTouch(SeekBar seekBar) {

             }

             @Override
             public void onStopTrackingTouch(SeekBar seekBar) {
              Recipe_Details.this.seekBar.setEnabled(true);
                // Progress is in milliseconds because the max was set from the duration, so it can
                // be passed to seekTo unchanged.
                mediaPlayer.seekTo(seekBar.getProgress());
             }
         });


        // Playback is paused when a call rings or goes off hook; the idle state does nothing, so
        // audio does not resume on its own after the call ends.
        PhoneStateListener phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    //Incoming call: Pause music

                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();

                        }
                    }

                } else if(state == TelephonyManager.CALL_STATE_IDLE) {
                    //Not in call: nothing to do

                } else if(state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    //A call is dialing, active or on hold: pause the audio
                    if (mediaPlayer != null)
                    {
                     if (mediaPlayer.isPlaying()) {

                            mediaPlayer.pause();
                     }

                    }

                }

                super.onCallStateChanged(state, incomingNumber);
            }
        };

        TelephonyManager mgr =
                (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // Registering with LISTEN_CALL_STATE delivers call-state changes to the listener while
        // this activity lives.
        mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }


    /**
     * Reads the player position, updates the text and bar, and reposts itself every 100 ms, so it
     * runs until removeCallbacks in onPause or onBackPressed. It dereferences mediaPlayer without
     * a check, so it is only posted from the play handler once a player exists.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            currentPosition = mediaPlayer.getCurrentPosition();

            positionText.setText(String.format("%d min, %d sec",
                    TimeUnit.MILLISECONDS.toMinutes((long) currentPosition),
                    TimeUnit.MILLISECONDS.toSeconds((long) currentPosition) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) currentPosition)))
            );

            seekBar.setProgress((int) currentPosition);

            // Re-schedule the SeekBar.
            handler.postDelayed(this, 100);
        }
    };

    @Override
    public void onPause()
    {
        super.onPause();
        if(mediaPlayer!=null)
        {
            // Only pauses; nothing here resumes playback when the screen returns. The next play
            // tap starts the updater again.
            mediaPlayer.pause();
            handler.removeCallbacks(progressUpdater);
            // Only a hint to the runtime; it does not free the player's native resources, which
            // happens in onDestroy.
            System.gc();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The listener stays registered with the system, so it must find no released player.
        if(mediaPlayer!=null)
        {
            // Release frees the player's native resources; setting the field to null afterwards
            // makes the null checks elsewhere skip it.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if(defaultPlayer!=null)
        {
            // The default player is released here but the field keeps its reference.
            defaultPlayer.release();
        }
    }

}
