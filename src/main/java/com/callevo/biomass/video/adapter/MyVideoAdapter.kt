/*
 * Binds each entry of the user's video list to a player row, showing a pin mark, caption and
 * poster, then handing the player an address returned by the application's proxy. Each bind also
 * passes the next row's address to that proxy, so one bind touches two entries.
 */
package com.callevo.biomass.video.adapter

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.ImageView
import cn.jzvd.Jzvd
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callevo.biomass.R
import com.callevo.biomass.config.JGApplication
import com.callevo.biomass.video.entity.VideoListBean
import com.callevo.biomass.video.view.JzvdStdTikTok

class MyVideoAdapter(var activity: Activity) :
    BaseQuickAdapter<VideoListBean.DataBean.ContentBean, BaseViewHolder>(R.layout.item_my_video, null) {
    override fun convert(holder: BaseViewHolder, item: VideoListBean.DataBean.ContentBean) {
        val id_iv_top = holder.getView<ImageView>(R.id.id_iv_top)
        // Both branches set visibility because row views are recycled, so a mark shown for a
        // pinned entry must be hidden again when the view is reused.
        if (item.isTop) {
            id_iv_top.visibility = View.VISIBLE
        } else {
            id_iv_top.visibility = View.GONE
        }
        holder.setText(R.id.tv_content, item.describe)
        Glide.with(activity).load(item.videoAddress).into(holder.getView<JzvdStdTikTok>(R.id.jz_video).posterImageView)
        var proxy = JGApplication.getProxy1(activity)
        // With 5 items, the row at position 4 gives 5 < 5, which is false, so the last row skips
        // the lookahead.
        if (holder.layoutPosition + 1 < itemCount) {
            //取出下一个播放的资源
            var nextItem = getItem(holder.layoutPosition + 1)
            //预加载
            proxy!!.getProxyUrl(nextItem.videoAddress)
        }
        // When the proxy is null, the safe call yields null and toString turns it into the text
        // "null".
        val proxyUrl = proxy?.getProxyUrl(item.videoAddress).toString()
        setPlay(holder.getView<JzvdStdTikTok>(R.id.jz_video), proxyUrl)
    }

    fun setPlay(jzvdStdTikTok: JzvdStdTikTok, path: String) {
        Log.e("VideoAdapter", path)
        // These are static Jzvd flags, so each bind sets them for every player in the process.
        Jzvd.SAVE_PROGRESS = false
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
        //设置播放地址
        jzvdStdTikTok.setUp(path, "", JzvdStdTikTok.SCREEN_NORMAL)
    }

}
