/*
 * Shows a list of OtherApps entries as cards with a title and a remotely loaded image, and opens
 * an entry's URL in whatever app handles it when its card is tapped. onCreateViewHolder inflates
 * the categories_adapter layout, and CategoryViewHolder looks up its two views once, so
 * onBindViewHolder only fills them, plays btn_animation and attaches a click listener. The list
 * and context given to the constructor are read by binding, counting and clicks alike.
 */
package com.torvivan.mullastories;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.torvivan.Model.OtherApps;

import java.util.List;

public class OtherAppsAdapter extends RecyclerView.Adapter<OtherAppsAdapter.CategoryViewHolder> {
        List<OtherApps> otherApps;
        Context context;

        public OtherAppsAdapter(Context context, List<OtherApps> otherApps) {
            this.context = context;
            this.otherApps = otherApps;
        }
    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.categories_adapter,parent,false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.title.setText(otherApps.get(position).getTitle());
        // Picasso fetches the image off the main thread and sets it on the ImageView once it
        // arrives, so the row can show before its image.
        Picasso.get().load(otherApps.get(position).getImage()).into(holder.image);

        holder.itemView.startAnimation(AnimationUtils.loadAnimation(context,R.anim.btn_animation));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_VIEW with the parsed URL lets the system choose which installed app opens
                // the entry.
                Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse(otherApps.get(position).getUrl()));
                // NEW_TASK lets startActivity succeed even when the stored context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return otherApps.size();
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;



        public CategoryViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.textView);
            image =itemView.findViewById(R.id.imageView);


        }
    }


}
