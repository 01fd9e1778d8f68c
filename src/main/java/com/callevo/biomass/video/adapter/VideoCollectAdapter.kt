/*
 * Binds entries from a video list to player rows with the same layout as the main feed. Each row
 * shows a pin mark, a collect icon, a caption and a poster. Each bind sends both this row's
 * address and, if there is one, the next row's address through the application proxy. Only this
 * row's proxied address is passed to the player.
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

class VideoCollectAdapter(var activity: Activity) :
    BaseQuickAdapter<VideoListBean.DataBean.ContentBean, BaseViewHolder>(R.layout.item_video, null) {
    override fun convert(holder: BaseViewHolder, item: VideoListBean.DataBean.ContentBean) {
        val id_iv_top = holder.getView<ImageView>(R.id.id_iv_top)
        if (item.isTop) {
            id_iv_top.visibility = View.VISIBLE
        } else {
            id_iv_top.visibility = View.GONE
        }
        // Both icon states are assigned explicitly so a recycled holder never keeps the previous
        // entry's collected state.
        if (!item.isCollect) {
            holder.setImageResource(R.id.iv_collect, R.mipmap.ic_video_collect)
        } else {
            holder.setImageResource(R.id.iv_collect, R.mipmap.icon_collection_true)
        }
        holder.setText(R.id.tv_content, item.describe)
        Glide.with(activity).load(item.videoAddress).into(holder.getView<JzvdStdTikTok>(R.id.jz_video).posterImageView)
        var proxy = JGApplication.getProxy1(activity)
        // For a list of 4, position 3 gives 4 < 4, which is false, so the final row preloads
        // nothing.
        if (holder.layoutPosition + 1 < itemCount) {
            //取出下一个播放的资源
            var nextItem = getItem(holder.layoutPosition + 1)
            //预加载
            proxy!!.getProxyUrl(nextItem.videoAddress)
        }
        // A null proxy here produces the literal string "null" as the path instead of throwing.
        val proxyUrl = proxy?.getProxyUrl(item.videoAddress).toString()
        setPlay(holder.getView<JzvdStdTikTok>(R.id.jz_video), proxyUrl)
    }

    fun setPlay(jzvdStdTikTok: JzvdStdTikTok, path: String) {
        Log.e("VideoAdapter", path)
        // These assignments change static Jzvd state shared by every player, not only this row's
        // view.
        Jzvd.SAVE_PROGRESS = false
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
        //设置播放地址
        jzvdStdTikTok.setUp(path, "", JzvdStdTikTok.SCREEN_NORMAL)
    }
}
