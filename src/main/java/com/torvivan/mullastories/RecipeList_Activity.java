/*
 * Lists every story name from RecipeDatabase with an icon from the arr0 resource array, opens
 * Recipe_Details for a tapped name, and opens FavouriteRecipe from either a button or an
 * action-bar item. onCreate sets things up in order: the back-press ad loader, the favourites
 * button and the ImageLetter preferences. It then loads the names and builds the RecipeAdapter,
 * which pairs each name with the icon at the same index. Item taps share a clickCount that makes
 * every third tap try an interstitial first. Back presses go to BackPressAdLoader instead of the
 * default handling.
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
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivan.utils.ads.ad_loader.BackPressAdLoader;
import com.torvivan.utils.ads.ad_loader.InterstitialAdLoader;

import java.util.List;

public class RecipeList_Activity extends Activity {
    ListView listView;
    RecipeDatabase database;
    Resources resources;
    List<String> recipeNames;
    TypedArray icons;
    int index;
    RecipeAdapter adapter;
    BackPressAdLoader adLoader;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    ImageView favButton;
    /**
     * Backs the ListView; names and icons are matched by position, so row n shows name n with icon
     * n.
     */
    public class RecipeAdapter extends BaseAdapter {
        Context context;
        List<String> recipeNames;
        TypedArray icons;
        LayoutInflater inflater;
        public RecipeAdapter(Context context,List<String> recipeNames,TypedArray icons) {
            this.context=context;
            this.recipeNames=recipeNames;
            this.icons=icons;
            inflater=(LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        /**
         * Returns a power-of-two downsampling factor, doubling it while half the image divided by
         * the factor is still larger than the request in both directions. For a 400x400 image and
         * a 70x70 request, 200/1 and 200/2 exceed 70 but 200/4=50 does not, so 4 is returned and
         * the bitmap decodes at 100x100. An image already within the requested size gets 1.
         */
        public int calculateInSampleSize(BitmapFactory.Options options,
                                         int reqWidth, int reqHeight) {
            int height = options.outHeight;
            int width = options.outWidth;
            int inSampleSize = 1;
            if (height > reqHeight || width > reqWidth) {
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

        public Bitmap decodeSampledBitmap(Resources res, int resId,
                                          int reqWidth, int reqHeight) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight without allocating pixels, so the
            // sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resId, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth,
                    reqHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeResource(res, resId, options);
        }
        @Override
        public int getCount() {
            return recipeNames.size();
        }

        @Override
        public Object getItem(int position) {
            return recipeNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is built on each call but kept only when a new row view is inflated;
            // recycled rows reuse the holder stored in their tag.
            ViewHolder holder=new ViewHolder();
            if(convertView==null)
            {
                convertView=inflater.inflate(R.layout.listview_item, null,
                        true);
                holder.title=convertView.findViewById(R.id.list_txt);
                holder.image=convertView.findViewById(R.id.list_img);
                convertView.setTag(holder);
            }else
            {
                holder=(ViewHolder) convertView.getTag();
            }
            holder.title.setText(recipeNames.get(position));
            // Each bind decodes the icon again at roughly 70x70 pixels, using the icon resource at
            // the same position as the name.
            Bitmap bitmap = decodeSampledBitmap(context.getResources(),icons.getResourceId(position, 0),70,70);
            holder.image.setImageBitmap(bitmap);
            return convertView;
        }
        private class ViewHolder {
            protected TextView title;
            protected ImageView image;
        }
    }
    @Override
    public void onBackPressed() {
        // The loader decides what a back press does; super.onBackPressed is not called, so the
        // activity does not finish by itself here.
        adLoader.showOnBackPressed();
    }
    /**
     * Counts list taps since the last interstitial attempt; it returns to 0 on every third tap.
     */
    int clickCount;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        adLoader = BackPressAdLoader.create(this);
        Bundle appData = new Bundle();
        appData.putString("npa", "1");
        resources=getResources();
        favButton = findViewById(R.id.fav);
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RecipeList_Activity.this.getApplication(), FavouriteRecipe.class);
                RecipeList_Activity.this.startActivity(intent);
            }
        });
        // The ImageLetter preferences hold the Letter value written below.
        prefs = getSharedPreferences("ImageLetter", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        listView = findViewById(R.id.listview);
        Bundle extras = getIntent().getExtras();
        Log.d("Index Value:",String.valueOf(index));
        database=new RecipeDatabase(this);
        // index has not been assigned earlier in onCreate, so it is 0 and this branch loads arr0
        // and stores "a"; for any other value icons would stay null when the adapter is built.
        if(index==0)
        {
            prefsEditor.putString("Letter", "a");
            // commit writes the preference synchronously, before the list is built.
            prefsEditor.commit();
            icons =getResources().obtainTypedArray(R.array.arr0);
            icons.getDrawable(0);
        }
        // Names are read on the main thread before the adapter is created.
        recipeNames=database.getRecipeNames();
        adapter=new RecipeAdapter(RecipeList_Activity.this, recipeNames,icons);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Every third click tries to show an interstitial instead of opening the details
                if (++clickCount == 3) {
                    // Resetting here makes the pattern repeat: taps 1 and 2 open details, tap 3
                    // shows an ad if a network is ready, and tap 4 opens details again.
                    clickCount = 0;
                    if (InterstitialAdLoader.isAnyNetworkReady()) {
                        InterstitialAdLoader.showNextInterstitial();
                    } else {
                        String lstval = (String) listView.getItemAtPosition(position);
                        Intent input = new Intent(RecipeList_Activity.this, Recipe_Details.class);
                        // lstpos and pos both carry the 0-based position, and lstpos1 carries the
                        // 1-based number, which matches the row_id numbering that
                        // RecipeDatabase.getDescription uses.
                        input.putExtra("lstpos", position);
                        input.putExtra("lstpos1", position + 1);
                        input.putExtra("pos", position);
                        input.putExtra("lstval", lstval);
                        startActivity(input);
                    }
                } else {
                    String lstval = (String) listView.getItemAtPosition(position);
                    Intent input = new Intent(RecipeList_Activity.this, Recipe_Details.class);
                    input.putExtra("lstpos", position);
                    input.putExtra("lstpos1", position + 1);
                    input.putExtra("pos", position);
                    input.putExtra("lstval", lstval);
                    startActivity(input);
                }
            }
        });
    }
    /**
     * Opens the same FavouriteRecipe screen as the fav button.
     */
    MenuItem.OnMenuItemClickListener favClickListener = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            Intent intent = new Intent(RecipeList_Activity.this.getApplication(), FavouriteRecipe.class);
            RecipeList_Activity.this.startActivity(intent);
            return true;
        }
    };
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item has an empty title, so it shows only its icon in the action bar when there is
        // room and otherwise falls into the overflow menu.
        MenuItem favItem = menu.add("");
        favItem.setIcon(R.drawable.ic_action_fav);
        favItem.setOnMenuItemClickListener(favClickListener);
        favItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }
}
