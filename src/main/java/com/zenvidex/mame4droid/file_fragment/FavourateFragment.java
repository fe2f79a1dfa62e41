/*
 * Lists MainActivity.favourateList in a vertical RecyclerView, or shows an empty-list message, and
 * passes taps from FavourateAdapter on to the listener given at construction. Unfavouriting clears
 * the flag, removes the entry by position from the shared favourite list and refreshes the
 * adapter. It then clears the flag on every item of MainActivity.mRecyclerViewItems whose trimmed
 * name matches ignoring case, and reports each such match.
 */
package com.zenvidex.mame4droid.file_fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvidex.mame4droid.MainActivity;
import com.zenvidex.mame4droid.R;
import com.zenvidex.mame4droid.file_adapter.FavourateAdapter;
import com.zenvidex.mame4droid.file_view.ContainerOfGames;

import java.util.ArrayList;
import java.util.List;

public class FavourateFragment extends Fragment implements FavourateAdapter.onItemClickListener {

    FavourateAdapter adapter;
    Context ctx;
    ArrayList<ContainerOfGames> gameLists = new ArrayList<ContainerOfGames>();
    private List<Object> mRecyclerViewItems;
    ImageLoader imageLoader;
    DisplayImageOptions scaleImage;
    onItemClickListener listener;

    public FavourateFragment() {

    }

    /**
     * The gameLists argument is replaced in onCreate by MainActivity.favourateList; listener is
     * set only here.
     */
    public FavourateFragment(ArrayList<ContainerOfGames> gameLists, ImageLoader imageLoader, DisplayImageOptions scaleImage, onItemClickListener listener) {
        this.imageLoader = imageLoader;
        this.scaleImage = scaleImage;
        this.gameLists = gameLists;
        this.listener = listener;

    }


    /**
     * The position passed to onUnFavourateFragment is an index into
     * MainActivity.mRecyclerViewItems, not into the favourite list.
     */
    public interface onItemClickListener {

        void onFavourateGameClickFragment(String name, int position);
        void onUnFavourateFragment(String name, int position);


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the static list, so removals in onUnFavourate change what the adapter shows.
        this.gameLists = MainActivity.favourateList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favourate_frag, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.favourate_RecyclerView);
        TextView textView = view.findViewById(R.id.text_empty_favourate);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new FavourateAdapter(gameLists, getActivity(), imageLoader, scaleImage, this);
        recyclerView.setAdapter(adapter);
        // Checked only when the view is built; a list of size 0 shows text_empty_favourate and
        // hides the RecyclerView.
        if (gameLists.size() < 1) {
            textView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onUnFavourate(String name, int position) {
        // The flag is cleared before removal because the same object can also be held in
        // MainActivity.mRecyclerViewItems.
        MainActivity.favourateList.get(position).setFavourate(false);
        // Later favourites shift down by one; with three entries, removing position 1 moves the
        // old entry at 2 to 1.
        MainActivity.favourateList.remove(position);
        adapter.notifyDataSetChanged();
        for (int i = 0; i < MainActivity.mRecyclerViewItems.size(); i++) {
            Object object = MainActivity.mRecyclerViewItems.get(i);
            if (object instanceof ContainerOfGames) {
                if (((ContainerOfGames) object).getGameName().trim().equalsIgnoreCase(name.trim())) {
                    ContainerOfGames games = MainActivity.mRecyclerViewItems.get(i);
                    games.setFavourate(false);
                    MainActivity.mRecyclerViewItems.remove(i);
                    MainActivity.mRecyclerViewItems.add(i, games);
                    // Called once for each matching entry, with that entry's index in
                    // mRecyclerViewItems; with no match the listener is never called.
                    listener.onUnFavourateFragment(name, i);
                }
            }

        }
    }

    @Override
    public void onFavourateGameClick(String name, int position) {
        // Forwards the name and adapter position unchanged.
        listener.onFavourateGameClickFragment(name, position);

    }

}
