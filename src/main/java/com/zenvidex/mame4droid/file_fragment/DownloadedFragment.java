/*
 * Lists the games in MainActivity.downloadedList in a vertical RecyclerView, or shows an
 * empty-list message when there are none, and passes taps from DownloadedAdapter on to the
 * listener given at construction. Toggling a favourite updates the flag in the downloaded list,
 * the shared favourateList and the matching entries of MainActivity.mRecyclerViewItems, all
 * matched by trimmed, case-insensitive game name, and only then calls the listener. These static
 * lists in MainActivity are shared with other screens, so edits made here show up there as well.
 */
package com.zenvidex.mame4droid.file_fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvidex.mame4droid.MainActivity;
import com.zenvidex.mame4droid.R;
import com.zenvidex.mame4droid.file_adapter.DownloadedAdapter;
import com.zenvidex.mame4droid.file_view.ContainerOfGames;

import java.util.ArrayList;
import java.util.List;

public class DownloadedFragment extends Fragment implements DownloadedAdapter.onClickListener {

    DownloadedAdapter adapter;
    Context ctx;
    ArrayList<ContainerOfGames> gameLists = new ArrayList<ContainerOfGames>();
    private List<Object> mRecyclerViewItems;
    ImageLoader imageLoader;
    DisplayImageOptions scaleImage;
    /**
     * Set only by the four-argument constructor; both callbacks below call it, so the fragment
     * must be built that way for taps to reach a listener.
     */
    onClickListener listener;

    public DownloadedFragment() {

    }

    /**
     * The gameLists argument is replaced in onCreate by MainActivity.downloadedList, so only
     * imageLoader, scaleImage and listener from here take effect.
     */
    public DownloadedFragment(ArrayList<ContainerOfGames> gameLists, ImageLoader imageLoader, DisplayImageOptions scaleImage, onClickListener listener) {
        this.imageLoader = imageLoader;
        this.scaleImage = scaleImage;
        this.gameLists = gameLists;
        this.listener = listener;

    }


    /**
     * Implemented by the host to learn of a download tap or a favourite toggle; position is the
     * index the adapter reports in the downloaded list.
     */
    public interface onClickListener {
        void onDownloadGame(String name, int position);

        void onDownloadFavourate(String name, int position);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the fragment to the shared static list, so the adapter and the index lookups in
        // onFavourateDownload read the same list MainActivity holds.
        this.gameLists = MainActivity.downloadedList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.download_frag, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.downloaded_RecyclerView);
        TextView textView = view.findViewById(R.id.text_empty_download);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new DownloadedAdapter(gameLists, getActivity(), imageLoader, scaleImage, this);
        recyclerView.setAdapter(adapter);
        // Visibility is decided only when the view is built: a list of size 0 shows
        // text_empty_download and hides the RecyclerView.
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
    public void onFavourateDownload(String name, int position) {
        // The flag on the tapped row picks the direction: a set flag removes the favourite, an
        // unset one adds it. After onCreate, gameLists and downloadedList are the same list, so
        // position indexes both.
        if (gameLists.get(position).getFavourate()) {
            MainActivity.downloadedList.get(position).setFavourate(false);
            adapter.notifyDataSetChanged();
            // Matches on trimmed names ignoring case, so "Pacman " and "pacman" count as the same
            // game.
            for (int i = 0; i < MainActivity.favourateList.size(); i++) {
                if (MainActivity.favourateList.get(i).getGameName().trim().equalsIgnoreCase(name.trim())) {
                    MainActivity.favourateList.get(i).setFavourate(false);
                    MainActivity.favourateList.remove(i);
                }
            }
            for (int i = 0; i < MainActivity.mRecyclerViewItems.size(); i++) {
                Object object = MainActivity.mRecyclerViewItems.get(i);
                if (object instanceof ContainerOfGames) {
                    if (((ContainerOfGames) object).getGameName().trim().equalsIgnoreCase(name.trim())) {
                        ContainerOfGames games = MainActivity.mRecyclerViewItems.get(i);
                        games.setFavourate(false);
                        // Removing and reinserting at i puts the same object back at the same
                        // index, so the size and order of mRecyclerViewItems stay unchanged.
                        MainActivity.mRecyclerViewItems.remove(i);
                        MainActivity.mRecyclerViewItems.add(i, games);
                    }
                }

            }
            Toast.makeText(getContext(), name + " remove from favourate", Toast.LENGTH_SHORT).show();
        } else {
            MainActivity.downloadedList.get(position).setFavourate(true);
            adapter.notifyDataSetChanged();
            for (int i = 0; i < MainActivity.mRecyclerViewItems.size(); i++) {
                Object object = MainActivity.mRecyclerViewItems.get(i);
                if (object instanceof ContainerOfGames) {
                    if (((ContainerOfGames) object).getGameName().trim().equalsIgnoreCase(name.trim())) {
                        ContainerOfGames games = MainActivity.mRecyclerViewItems.get(i);
                        games.setFavourate(true);
                        // The favourite list receives the object taken from mRecyclerViewItems, so
                        // both lists hold that same instance.
                        MainActivity.favourateList.add(games);
                        MainActivity.mRecyclerViewItems.remove(i);
                        MainActivity.mRecyclerViewItems.add(i, games);
                    }
                }

            }
            Toast.makeText(getContext(), name + "added favourate", Toast.LENGTH_SHORT).show();
        }
        // Reached in both branches, after all the shared lists have been updated.
        listener.onDownloadFavourate(name, position);
    }

    @Override
    public void onGameDownload(String name, int position) {
        listener.onDownloadGame(name, position);


    }
}
