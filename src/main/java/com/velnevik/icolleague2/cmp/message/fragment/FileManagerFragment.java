/*
 * Shows one tab of a file browser as an expandable list of file groups, each group holding its own
 * file list. newInstance stores the tab position, onCreate reads it back, and onCreateView
 * inflates the list and calls initData. initData either rebuilds the adapter from groups and
 * children already loaded, or starts an AsyncTask that fills them from MediaStoreDBUtil or
 * AttachDBUtil, chosen by the host's file range and the tab title at this position. A progress
 * dialog stays up from the start of that task until onPostExecute has built the adapter on the UI
 * thread. The host activity has to be a FileManagerActivity, because its range and title arrays
 * are read from it.
 */
package com.velnevik.icolleague2.cmp.message.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ExpandableListView;

import com.ralvato.messages.R;
import com.velnevik.icolleague2.cmp.message.activity.FileManagerActivity;
import com.velnevik.icolleague2.cmp.message.adapter.FileListAdapter;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.AttachDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MediaStoreDBUtil;
import com.velnevik.icolleague2.cmp.message.service.vo.FileListGroupUiVo;
import com.velnevik.icolleague2.cmp.message.service.vo.FileListItemUiVo;
import com.velnevik.icolleague2.cmp.message.service.vo.FileManagerListVo;
import com.velnevik.icolleague2.cmp.message.service.vo.FileType;
import com.velnevik.icolleague2.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class FileManagerFragment extends Fragment {

    /**
     * 当前页签位置
     */
    public int current;
    private Context context;
    /**
     * Set only by the background loaders; the adapter gets whatever value it holds when
     * initAdpater runs, which stays null if no loader has run yet.
     */
    private String currentTitle;//本Fragment对应的tab栏的值

    private ExpandableListView fileList;
    private FileListAdapter fileListAdapter;

    /**
     * Read from the host activity on the first load only; it decides which loader the AsyncTask
     * calls.
     */
    private FileManagerActivity.FileRange fileRange;

    /**
     * Group headers, in display order; the position of a group here is the key of its file list in
     * childs.
     */
    private ArrayList<FileListGroupUiVo> groupUiVos;
    /**
     * File lists keyed by group position, so childs.get(i) holds the files under
     * groupUiVos.get(i); both are kept on the fragment and reused when only the view is recreated.
     */
    private HashMap<Integer, ArrayList<FileListItemUiVo>> childs;

    /**
     * Keys into childs for the media tab: the video list goes under 0 and the music list under 1,
     * matching the order in which the two media groups are added.
     */
    private static final int VEDIO_MUSIC = 0;
    private static final int IMAGE = 1;
    private static final int DOCUMENT = 2;
    private static final int OTHER = 3;

    public FileManagerFragment() {

    }

    /**
     * The position goes into the argument bundle, so it is still there when the system recreates
     * the fragment and onCreate reads it back.
     */
    public static FileManagerFragment newInstance(int position) {
        FileManagerFragment f = new FileManagerFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Holds the host activity; initData casts it to FileManagerActivity, so any other host
        // throws a ClassCastException there.
        context = getActivity();
        current = getArguments().getInt("position");
        Log.i("FileManager"," current : "+current);
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_file_list, null);
        // initView has to run before initData, because initAdpater sets the adapter on the list
        // view found here.
        initView(inflate);
        initData();
        return inflate;
    }

    private void initView(View inflate) {
        fileList = (ExpandableListView) inflate.findViewById(R.id.file_list_lv);
    }

    private void initData() {
        // Data survives when only the view is destroyed and rebuilt, so a finished load just gets
        // a new adapter; if the previous load left either collection empty, the queries run again.
        if (groupUiVos != null && !groupUiVos.isEmpty() && childs != null && !childs.isEmpty()) {
            initAdpater();
        } else {
            groupUiVos = new ArrayList<>();
            childs = new HashMap<>();
            fileRange = ((FileManagerActivity) context).getFileRange();
            switchInitData();
        }
    }

    /**
     * Expands the first group, animated with a fade from API 14 on; it does nothing unless there
     * are at least two groups and both the adapter and the list exist.
     */
    private void expandGroup() {
        if (fileListAdapter != null && fileList != null && groupUiVos != null && groupUiVos.size() > 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                fileList.setAnimation(new AlphaAnimation(0.8f, 1.0f));
                fileList.expandGroup(0, true);
            } else {
                fileList.expandGroup(0);
            }
        }
    }

    /**
     * The queries run on a worker thread, and the loaders replace groupUiVos and childs there;
     * onPostExecute reads them afterwards on the UI thread.
     */
    private void switchInitData() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {

                switch (fileRange) {
                    case LOCAL:
                        initLocalData();
                        break;
                    case RECENT:
                        initRecentData();
                        break;
                    case CLOUD:
                        initCloudData();
                        break;
                    default:
                        break;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                initAdpater();

                DialogUtil.getInstance().cancelProgressDialog();
            }
        }.execute();

        // Shown on the UI thread right after the task is started; onPostExecute cancels it once
        // the adapter is in place.
        DialogUtil.getInstance().showProgressDialog(context);
    }

    /**
     * Builds a new adapter each time from the current groups, children, tab position and title,
     * then swaps it into the list.
     */
    private void initAdpater() {
        fileListAdapter = new FileListAdapter(groupUiVos, childs, context);
        fileListAdapter.setCurrent(current);
        fileListAdapter.setCurrentTitle(currentTitle);
        fileList.setAdapter(fileListAdapter);
    }

    private void initCloudData() {

    }

    private void initLocalData() {
        // The tab title at this position is compared with each literal tab title below; a title
        // that matches none leaves the empty collections created in initData, and the list shows
        // nothing.
        currentTitle = FileManagerActivity.localTitle[current];
        Log.i("FileManager", " initLocalData currentTitle: " + currentTitle);
        if ("文档".equals(currentTitle)) {

            // The elapsed milliseconds of each query are logged under "query time".
            long t = System.currentTimeMillis();
            FileManagerListVo fileManagerListVo = MediaStoreDBUtil.getInstance().queryAllDocFile();
            groupUiVos = fileManagerListVo.getGroupList();
            childs = fileManagerListVo.getListHashMap();
            Log.i("query time", "doc time :  " + (System.currentTimeMillis() - t));
        }

        // The media tab builds its two groups by hand and queries videos and music separately,
        // then keys the lists 0 and 1 so they line up with the group order.
        if ("影音".equals(currentTitle)) {

            long t = System.currentTimeMillis();
            groupUiVos = new ArrayList<>();
            groupUiVos.add(new FileListGroupUiVo(FileType.VIDEO, "视频"));
            groupUiVos.add(new FileListGroupUiVo(FileType.MUSIC, "音乐"));

            ArrayList<FileListItemUiVo> vedio = MediaStoreDBUtil.getInstance().queryAllVideoFile();
            ArrayList<FileListItemUiVo> music = MediaStoreDBUtil.getInstance().queryAllMusicFile();

            Log.i("query time", "media time :  " + (System.currentTimeMillis() - t));
            childs = new HashMap<>();
            childs.put(VEDIO_MUSIC, vedio);
            childs.put(IMAGE, music);

        }

        if ("图片".equals(currentTitle)) {
            long t = System.currentTimeMillis();
            FileManagerListVo fileManagerListVo = MediaStoreDBUtil.getInstance().queryAllPicFile();
            groupUiVos = fileManagerListVo.getGroupList();
            childs = fileManagerListVo.getListHashMap();
            Log.i("query time", "pic time :  " + (System.currentTimeMillis() - t));
        }

    }

    /**
     * Same per-title loading as initLocalData, plus the "全部" tab, which reads grouped records from
     * AttachDBUtil; the other titles run the same media store queries as the local tabs.
     */
    private void initRecentData() {

        currentTitle = FileManagerActivity.recentTitle[current];
        Log.i("FileManager", " initRecentData currentTitle: " + currentTitle);
        if ("全部".equals(currentTitle)) {
            long t = System.currentTimeMillis();
            FileManagerListVo fileManagerListVo = AttachDBUtil.getInstance().queryAttachByTime();
            groupUiVos = fileManagerListVo.getGroupList();
            childs = fileManagerListVo.getListHashMap();

            Log.i("query time", "全部 time :  " + (System.currentTimeMillis() - t));
        }

        if ("文档".equals(currentTitle)) {
            long t = System.currentTimeMillis();
            FileManagerListVo fileManagerListVo = MediaStoreDBUtil.getInstance().queryAllDocFile();
            groupUiVos = fileManagerListVo.getGroupList();
            childs = fileManagerListVo.getListHashMap();
            Log.i("query time", "doc time :  " + (System.currentTimeMillis() - t));
        }

        if ("影音".equals(currentTitle)) {
            long t = System.currentTimeMillis();
            groupUiVos = new ArrayList<>();
            groupUiVos.add(new FileListGroupUiVo(FileType.VIDEO, "视频"));
            groupUiVos.add(new FileListGroupUiVo(FileType.MUSIC, "音乐"));

            ArrayList<FileListItemUiVo> vedio = MediaStoreDBUtil.getInstance().queryAllVideoFile();
            ArrayList<FileListItemUiVo> music = MediaStoreDBUtil.getInstance().queryAllMusicFile();

            Log.i("query time", "media time :  " + (System.currentTimeMillis() - t));
            childs = new HashMap<>();
            childs.put(VEDIO_MUSIC, vedio);
            childs.put(IMAGE, music);
        }

        if ("图片".equals(currentTitle)) {
            long t = System.currentTimeMillis();
            FileManagerListVo fileManagerListVo = MediaStoreDBUtil.getInstance().queryAllPicFile();
            groupUiVos = fileManagerListVo.getGroupList();
            childs = fileManagerListVo.getListHashMap();
            Log.i("query time", "pic time :  " + (System.currentTimeMillis() - t));
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
