/*
 * Holds static helpers for the detail page that share no state. deepCopy clones a list by
 * serializing it into a byte array and reading it back. buildTopicSpans turns every occurrence of
 * each topic name in a description into white, clickable, non-underlined text that routes to that
 * topic's page.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.base;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.model.Videos;
import com.vivo.video.smallvideo.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 详情页帮助类
 */
public class DetailUtils {

	/**
	 * 深拷贝
	 *
	 * @param srcList 源List
	 * @param <T>     泛型
	 * @return 生成的List
	 */
	public static <T> List<T> deepCopy(List<T> srcList) {
		// The list and every element must be Serializable; otherwise writeObject throws
		// NotSerializableException, an IOException, which is caught below.
		try {
			// 结构保存
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(byteOut);
			out.writeObject(srcList);
			// 获取源List的拷贝
			ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
			ObjectInputStream in = new ObjectInputStream(byteIn);
			@SuppressWarnings("unchecked")
			List<T> dstList = (List<T>) in.readObject();
			return dstList;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// Reached only after a caught failure, so callers must check for null before using the
		// copy.
		return null;
	}

	/**
	 * 将描述生成话题Span,并将Span显示在描述文本中
	 *
	 * @param context 上下文
	 * @param desc    描述
	 * @param topics  描述对应的话题List
	 * @return SpannableStringBuilder
	 */
	public static SpannableStringBuilder buildTopicSpans(final Context context, final String desc, List<Videos.Topics> topics) {
		// With null or empty topics the builder comes back holding just the plain description.
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(desc);
		if (topics == null || topics.size() <= 0) {
			return spanBuilder;
		}

		final int topicTagColor = ResourceUtils.getColor(R.color.color_white);
		for (final Videos.Topics topic : topics) {
			// Each start index is tried in turn, so a name that appears twice gets two independent
			// span pairs.
			for (int index = 0; index < desc.length(); index++) {
				// Case-sensitive whole-name match; regionMatches returns false when the name would
				// run past the end of desc, so no span goes out of range. Example: desc "go #cat"
				// with topicName "#cat" matches at index 3 and spans 3 to 7.
				if (topic.topicName.regionMatches(false, 0, desc, index,
					topic.topicName.length())) {
					ClickableSpan clickableSpan = new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							Bundle bundle = new Bundle();
							bundle.putString("topic_id", topic.topicId);
							bundle.putString("from", "detail");
							// The click carries the topic's id and the source "detail" to the
							// topic page route.
							RouteDispatcher.routeWithExtra(context, LinkConstants.ugcTopicUrl, bundle);
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							// Removes the default link underline; the color comes from the
							// separate ForegroundColorSpan below.
							ds.setUnderlineText(false);
						}
					};
					// SPAN_INCLUSIVE_EXCLUSIVE means text inserted at the span's start joins it,
					// while text inserted at its end does not.
					spanBuilder.setSpan(clickableSpan, index, index + topic.topicName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					ForegroundColorSpan colorSpan = new ForegroundColorSpan(topicTagColor);
					spanBuilder.setSpan(colorSpan, index, index + topic.topicName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return spanBuilder;
	}

}
