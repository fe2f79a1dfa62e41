/*
 * Shows the favourite-games list, using the same row layout and holder shape as the downloaded
 * list. Binding sets the status text and colour, the heart icon, the name and the screenshot for
 * one ContainerOfGames. Tapping the heart asks the listener to unfavourite that game, and tapping
 * the row body reports a game click; both pass the game name and position.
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

public class  FavourateAdapter extends RecyclerView.Adapter<FavourateAdapter.FavourateHolder> {

    public Context mContext;
    public ImageLoader imageLoader;
    public DisplayImageOptions imageScale;
    /**
     * Held by reference. The adapter reads it again on every bind and every item count.
     */
    ArrayList<ContainerOfGames> gameLists;
    public onItemClickListener listener;
    public FavourateAdapter(ArrayList<ContainerOfGames> gameLists,Context mContext,
                            ImageLoader imageLoader,DisplayImageOptions imageScale,onItemClickListener listener){
        this.mContext = mContext;
        this.imageLoader = imageLoader;
        this.imageScale = imageScale;
        this.gameLists = gameLists;
        this.listener = listener;
    }
    /**
     * onUnFavourate is raised by the heart button and onFavourateGameClick by the row body.
     */
    public interface onItemClickListener{
        void onUnFavourate(String gameName,int position);
        void onFavourateGameClick(String gameName,int position);
    }
    @NonNull
    @Override
    public FavourateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_mainlist,parent,false);

        return new FavourateHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FavourateHolder holder, final int position) {
        // For example, a status of "Download" is shown as "Download  " in orange, and any other
        // status is shown unchanged in red. Because the constant comes first, a null status does
        // not throw in this comparison.
        if("Download".equals(gameLists.get(position).getStat())){
            holder.tv_Stat.setText("Download  ");
            holder.tv_Stat.setTextColor(mContext.getResources().getColor(R.color.orange));
        }else {
            holder.tv_Stat.setText(gameLists.get(position).getStat());
            holder.tv_Stat.setTextColor(mContext.getResources().getColor(R.color.red));
        }

        // An icon is set in both cases, so a reused row never shows the previous game's favourite
        // state.
        if(gameLists.get(position).getFavourate()){
            holder.btnFavourate.setImageResource(R.drawable.favoriteicon);
        }else {
            holder.btnFavourate.setImageResource(R.drawable.favourate);
        }

        holder.gameNames.setText(gameLists.get(position).getGameName());
        imageLoader.displayImage(gameLists.get(position).getImagePath(), holder.gameScreen,imageScale);
        // These handlers use the position captured at bind time, so they report the row's index as
        // of its last bind.
        holder.btnFavourate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUnFavourate(gameLists.get(position).getGameName(),position);
            }
        });
        holder.gameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFavourateGameClick(gameLists.get(position).getGameName(),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size at the moment RecyclerView asks for it.
        return gameLists.size();
    }

    public class FavourateHolder extends RecyclerView.ViewHolder {
        private GameImageView gameScreen;
        private TextView gameNames;
        private TextView tv_Stat;
        private ImageView btnFavourate;
        private LinearLayout gameContainer;
        private ImageView iv_stat;
        /**
         * The views are found once here, and each bind only updates them.
         */
        public FavourateHolder(@NonNull View itemView) {
            super(itemView);
            gameNames = itemView.findViewById(R.id.nameGam);
            gameScreen = itemView.findViewById(R.id.gameScreen);
            tv_Stat = itemView.findViewById(R.id.downPlay);
            gameContainer = itemView.findViewById(R.id.gameContainer);
            btnFavourate = itemView.findViewById(R.id.btn_Favourate);

        }
    }
}
