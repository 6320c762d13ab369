package com.velnevik.icolleague2.cmp.message.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.velnevik.icolleague2.cmp.message.fragment.LookPhotoOrVideoFragment;
import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;

import java.util.ArrayList;

/**
 * 浏览聊天中的图片和视频：每页一个 LookPhotoOrVideoFragment；已创建的页面按位置缓存，
 * 翻页时用来重新播放视频。
 */
public class ImageAndVideoAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<MessageUiVo> dataList;
    private final SparseArray<LookPhotoOrVideoFragment> showFragmentCache = new SparseArray<LookPhotoOrVideoFragment>();

    public ImageAndVideoAdapter(Context context, FragmentManager fm, ArrayList<MessageUiVo> dataList) {
        super(fm);
        this.dataList = dataList == null ? new ArrayList<MessageUiVo>() : dataList;
    }

    public SparseArray<LookPhotoOrVideoFragment> getShowFragmentCache() {
        return showFragmentCache;
    }

    @Override
    public Fragment getItem(int position) {
        return LookPhotoOrVideoFragment.newInstance(dataList.get(position), position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof LookPhotoOrVideoFragment) {
            showFragmentCache.put(position, (LookPhotoOrVideoFragment) fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        showFragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }
}
