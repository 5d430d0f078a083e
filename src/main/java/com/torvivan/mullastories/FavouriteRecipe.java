/*
 * Builds the favourites screen from two SharedPreferences files that Recipe_Details fills.
 * onCreate loads the full list of story names and wires taps, while onResume rebuilds the rows.
 * Rows are ordered by each name's index in that full list. A tap maps the tapped name back to the
 * same index and starts Recipe_Details with it.
 */
package com.torvivan.mullastories;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Lists the stories that Recipe_Details stored as favourites, in list order, and opens one on a
 * tap.
 */
public class FavouriteRecipe extends Activity {
    ListView listView;
    List<String> recipeNames;
    /**
     * The rows the adapter shows, replaced on every onResume; the click listener reads it by
     * position, so it must stay the list last given to the adapter.
     */
    List<Map<String, Object>> favourites;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favourite_recipe);
        listView = findViewById(R.id.listview);
        recipeNames = new RecipeDatabase(this).getRecipeNames();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String lstval = (String) favourites.get(position).get("name");
                // indexOf gives -1 for a name missing from the full list; for Story 5 it gives 4,
                // which goes into lstpos and pos, while lstpos1 gets 5.
                int listPosition = recipeNames.indexOf(lstval);
                Intent input = new Intent(FavouriteRecipe.this, Recipe_Details.class);
                input.putExtra("lstpos", listPosition);
                input.putExtra("lstpos1", listPosition + 1);
                input.putExtra("pos", listPosition);
                input.putExtra("lstval", lstval);
                startActivity(input);
            }
        });
    }

    /**
     * Reads the favourites again each time the screen returns, so a story removed meanwhile is
     * gone.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences images = getSharedPreferences("Images", MODE_PRIVATE);
        // The Favourite and Images files share their keys: the story's name and its drawable name.
        TreeMap<Integer, Map<String, Object>> byPosition = new TreeMap<>();
        for (Map.Entry<String, ?> entry : getSharedPreferences("Favourite", MODE_PRIVATE).getAll().entrySet()) {
            Map<String, Object> row = new HashMap<>();
            row.put("name", entry.getValue());
            // getIdentifier returns 0 when no drawable has the stored name, which leaves the row
            // without a valid icon id.
            row.put("icon", getResources().getIdentifier(images.getString(entry.getKey(), ""), "drawable", getPackageName()));
            // The key is the index in the full list, so the TreeMap sorts rows into list order;
            // two entries with the same name share a key and the later one wins.
            byPosition.put(recipeNames.indexOf(entry.getValue()), row);
        }
        // Values come out in key order: favourites at indices 4 and 1 become the rows Story 2,
        // then Story 5.
        favourites = new ArrayList<>(byPosition.values());
        listView.setAdapter(new SimpleAdapter(this, favourites, R.layout.listview_item,
                new String[]{"name", "icon"}, new int[]{R.id.list_txt, R.id.list_img}));
    }
}
