/*
 * Shows the downloaded-games list, with each ContainerOfGames bound to one row_mainlist row
 * showing its status text, favourite heart, name and screenshot. Each holder looks up the row's
 * child views once, and every bind refills them for the current item. Taps are not handled here:
 * the heart and the row body are passed to the onClickListener with the game name and the row's
 * position.
 */
package com.zenvidex.mame4droid.file_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvidex.mame4droid.R;
import com.zenvidex.mame4droid.file_output.GameImageView;
import com.zenvidex.mame4droid.file_view.ContainerOfGames;

import java.util.ArrayList;

public class DownloadedAdapter extends RecyclerView.Adapter<DownloadedAdapter.DownloadedHolder> {

    public  Context mContext;
    public  ImageLoader imageLoader;
    public  DisplayImageOptions imageScale;
    /**
     * Held by reference, so any changes the owner makes to this list are what later binds and
     * getItemCount see.
     */
    ArrayList<ContainerOfGames> gameLists;
    onClickListener listener;
    public DownloadedAdapter(ArrayList<ContainerOfGames> gameLists,Context mContext,
                             ImageLoader imageLoader,DisplayImageOptions imageScale,onClickListener listener){
        this.mContext = mContext;
        this.imageLoader = imageLoader;
        this.imageScale = imageScale;
        this.gameLists = gameLists;
        this.listener = listener;
    }
    /**
     * The owner of the adapter implements this. Both callbacks get the game name and its index in
     * gameLists.
     */
    public interface onClickListener{
        void onGameDownload(String gameName,int position);
        void onFavourateDownload(String gameName,int position);

    }
    @NonNull
    @Override
    public DownloadedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. Passing
        // the parent still lets the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_mainlist,parent,false);

        return new DownloadedHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadedHolder holder, final  int position) {
        // The status string is shown unchanged and always in red, while the favourites list shows
        // a "Download" status in orange.
        holder.tv_Stat.setText(gameLists.get(position).getStat());
        holder.tv_Stat.setTextColor(mContext.getResources().getColor(R.color.red));

        // Both branches set an image, so a recycled row never keeps the heart of the game it
        // showed before.
        if(gameLists.get(position).getFavourate()){
            holder.btnFavourate.setImageResource(R.drawable.favoriteicon);
        }else {
            holder.btnFavourate.setImageResource(R.drawable.favourate);
        }
        holder.gameNames.setText(gameLists.get(position).getGameName());
        imageLoader.displayImage(gameLists.get(position).getImagePath(), holder.gameScreen,imageScale);
        // Both handlers capture the position given to this bind, so they report the index the row
        // had when it was last bound.
        holder.btnFavourate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 listener.onFavourateDownload(gameLists.get(position).getGameName(),position);
            }
        });
        holder.gameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGameDownload(gameLists.get(position).getGameName(),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return gameLists.size();
    }

    public class DownloadedHolder extends RecyclerView.ViewHolder {
        private GameImageView gameScreen;
        private TextView gameNames;
        private TextView tv_Stat;
        private ImageView btnFavourate;
        private LinearLayout gameContainer;
        private ImageView iv_stat;
        /**
         * These lookups run once per holder, and onBindViewHolder reuses the cached views.
         */
        public DownloadedHolder(@NonNull View itemView) {
            super(itemView);
            gameNames = itemView.findViewById(R.id.nameGam);
            gameScreen = itemView.findViewById(R.id.gameScreen);
            tv_Stat = itemView.findViewById(R.id.downPlay);
            gameContainer = itemView.findViewById(R.id.gameContainer);
            btnFavourate = itemView.findViewById(R.id.btn_Favourate);

        }
    }
}
