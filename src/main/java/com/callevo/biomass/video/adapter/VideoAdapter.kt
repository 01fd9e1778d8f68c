/*
 * Binds each VideoInformationBean to a full-screen player row that shows a pin mark, a collect
 * icon, a caption and a poster. The poster is loaded from the video address itself. Playback goes
 * through the application's proxy, which also receives the next row's address during each bind.
 * Only the current row's proxied address is given to the player.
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
import com.callevo.biomass.video.entity.VideoInformationBean
import com.callevo.biomass.video.view.JzvdStdTikTok

class VideoAdapter(var activity: Activity) :
    BaseQuickAdapter<VideoInformationBean, BaseViewHolder>(R.layout.item_video, null) {
    override fun convert(holder: BaseViewHolder, item: VideoInformationBean) {
        val id_iv_top = holder.getView<ImageView>(R.id.id_iv_top)
        if (item.isTop) {
            id_iv_top.visibility = View.VISIBLE
        } else {
            id_iv_top.visibility = View.GONE
        }
        // The icon is set in both cases because holders are reused, so a collected row's icon must
        // be replaced when its view shows an uncollected item.
        if (!item.isCollect) {
            holder.setImageResource(R.id.iv_collect, R.mipmap.ic_video_collect)
        } else {
            holder.setImageResource(R.id.iv_collect, R.mipmap.icon_collection_true)
        }
        holder.setText(R.id.tv_content, item.describe)
        Glide.with(activity).load(item.videoAddress).into(holder.getView<JzvdStdTikTok>(R.id.jz_video).posterImageView)
        var proxy = JGApplication.getProxy1(activity)
        // The lookahead needs a following row: with 3 items, binding position 2 gives 3 < 3, so
        // nothing is requested for it.
        if (holder.layoutPosition + 1 < itemCount) {
            //取出下一个播放的资源
            var nextItem = getItem(holder.layoutPosition + 1)
            //预加载
            proxy!!.getProxyUrl(nextItem.videoAddress)
        }
        val proxyUrl = proxy?.getProxyUrl(item.videoAddress).toString()
        Log.e("TAG",proxyUrl)
        setPlay(holder.getView<JzvdStdTikTok>(R.id.jz_video), proxyUrl)
    }

    /**
     * The player gets an empty title and normal screen mode, and the global flags disable saved
     * progress and mark the Wi-Fi prompt as already shown.
     */
    fun setPlay(jzvdStdTikTok: JzvdStdTikTok, path: String) {
        Log.e("VideoAdapter", path)
        Jzvd.SAVE_PROGRESS = false
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
        //设置播放地址
        jzvdStdTikTok.setUp(path, "", JzvdStdTikTok.SCREEN_NORMAL)
    }

}
