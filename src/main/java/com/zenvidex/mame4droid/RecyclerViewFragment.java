/*
 * Shows the game list it was given in a RecyclerView through DownloadedAdapter, and receives the
 * adapter's taps as its onClickListener. A favourite toggle is applied here, to the game and to
 * MainActivity.favourateList, before the listener is told about it.
 */
package com.zenvidex.mame4droid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvidex.mame4droid.file_adapter.DownloadedAdapter;
import com.zenvidex.mame4droid.file_view.ContainerOfGames;

import java.util.ArrayList;

/**
 * Page 0: every game of MainActivity.mRecyclerViewItems. A star tap toggles the favourite, a row
 * tap opens the game; both are passed on to the listener given to the constructor.
 */
public class RecyclerViewFragment extends Fragment implements DownloadedAdapter.onClickListener {

    DownloadedAdapter adapter;
    ArrayList<ContainerOfGames> gameLists = new ArrayList<ContainerOfGames>();
    ImageLoader imageLoader;
    DisplayImageOptions scaleImage;
    onItemClickListener listener;

    /**
     * The no-argument constructor leaves imageLoader, scaleImage and listener null and the list
     * empty. Only the four-argument constructor makes a working page.
     */
    public RecyclerViewFragment() {

    }

    public RecyclerViewFragment(ArrayList<ContainerOfGames> gameLists, ImageLoader imageLoader, DisplayImageOptions scaleImage, onItemClickListener listener) {
        this.imageLoader = imageLoader;
        this.scaleImage = scaleImage;
        // The list reference itself is stored, so the page shows later changes made to the
        // caller's list on its next redraw.
        this.gameLists = gameLists;
        this.listener = listener;
    }

    public interface onItemClickListener {
        void onGameClick(String gameName, int position);

        void onGameFragmentFavourate(String gameName, int position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.all_games_frag, container, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DownloadedAdapter(gameLists, getActivity(), imageLoader, scaleImage, this);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onFavourateDownload(String name, int position) {
        // position is an index into gameLists, so the adapter must report positions in that list's
        // order.
        ContainerOfGames game = gameLists.get(position);
        game.setFavourate(!game.getFavourate());
        // The new flag decides between adding and removing, which keeps favourateList in step with
        // each game's flag.
        if (game.getFavourate()) {
            MainActivity.favourateList.add(game);
        } else {
            MainActivity.favourateList.remove(game);
        }
        // This page is redrawn at once, and the listener is told afterwards so it can save the
        // change.
        adapter.notifyDataSetChanged();
        listener.onGameFragmentFavourate(name, position);
    }

    @Override
    public void onGameDownload(String name, int position) {
        listener.onGameClick(name, position);
    }
}
