/*
 * Finds #topic# spans in text and returns the indexes of each span's enclosing '#' pair.
 */
package cn.com.torvivex.rlinfoplatform.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 找出文本中的话题（#话题#）：相邻的两个'#'组成一个话题，startPos、endPos为两个'#'的下标，
     * 两个'#'之间没有文字的不算话题
     */
    public static List<TopicCount> initTopicList(String content) {
        List<TopicCount> topicCounts = new ArrayList<>();
        if (content == null) {
            return topicCounts;
        }
        // A closing '#' is never reused as an opener. For "#a#b#", the pair 0,2 is added and the
        // search resumes at 4, which has no partner, so b is not a topic.
        int startPos = content.indexOf('#');
        while (startPos >= 0) {
            int endPos = content.indexOf('#', startPos + 1);
            if (endPos < 0) {
                break;
            }
            if (endPos - startPos > 1) {
                topicCounts.add(new TopicCount(startPos, endPos));
                startPos = content.indexOf('#', endPos + 1);
            } else {
                // An empty pair hands its second '#' on as the next opener. "###a#" skips 0,1 and
                // 1,2, then adds 2,4.
                startPos = endPos;
            }
        }
        return topicCounts;
    }

    /**
     * 一个话题的起止位置（两个'#'的下标）
     */
    public static class TopicCount {

        public int startPos;

        public int endPos;

        public TopicCount(int startPos, int endPos) {
            this.startPos = startPos;
            this.endPos = endPos;
        }

        @Override
        public String toString() {
            return "TopicCount{" +
                    "startPos=" + startPos +
                    ", endPos=" + endPos +
                    '}';
        }
    }
}
