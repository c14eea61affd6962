/*
 * Holds one page of circle posts: paging totals, an identifier string and the posts, each a
 * FriendsCircleData made mostly of string fields. Every field has one plain getter and setter.
 * Nothing here parses, checks or converts values, so each field stays at its Java default (null, 0
 * or false) until its setter is called.
 */
package cn.brimetec.chat.kit.friendscircle.presenter;

import java.util.List;

public class FriendsCircleListResult {
    /**
     * FriendsCircleData is a non-static inner class, so each instance is tied to an enclosing
     * FriendsCircleListResult. Code outside this class can create one only through an outer
     * instance, as outer.new FriendsCircleData().
     */
    public class FriendsCircleData {
        /**
         * accountId, postId, praiseNum, replyNum and viewNum are ints and read as 0 when never
         * set. Several other count-like or flag-like values, such as adminFlag, collectionNumber,
         * shareNumber and topFlag, are held as strings, so callers compare or parse them as text.
         */
        private int accountId;
        private String adminFlag;
        /**
         * circlePostList, postImages, postPraiseList and postReplyList are single strings, not
         * collections. Any structure they carry must be split or parsed by the code that reads
         * them.
         */
        private String circlePostList;
        private String collectFlag;
        private String collectionNumber;
        /**
         * createDate and newCreateDate are separate strings, and time is a separate long. Nothing
         * in this class keeps the three consistent with each other.
         */
        private String createDate;
        private String elitePostFlag;
        private String focusOn;
        private String groupId;
        private String groupNoticeDetailsOne;
        private String newCreateDate;
        private String nickname;
        private String noticeDesc;
        private String noticeNickName;
        private String ownerFlag;
        private String position;
        private String post;
        private int postId;
        private String postImages;
        private String postPraiseList;
        private String postReplyList;
        /**
         * praiseFlag and showFlag are the only booleans in the class. Their getters use the is-
         * prefix (isPraiseFlag, isShowFlag), not get-.
         */
        private boolean praiseFlag;
        private int praiseNum;
        private String qrImages;
        private int replyNum;
        private String shareNumber;
        private boolean showFlag;
        /**
         * This is the only field whose name starts with an upper-case letter, so its accessors are
         * getStrlist and setStrlist.
         */
        private String Strlist;
        private long time;
        private String topFlag;
        private int viewNum;
        private String visualizeImages;

        /**
         * Each getter and setter below reads or writes exactly one backing field. None of them
         * copies, trims or checks for null.
         */
        public int getAccountId() {
            return accountId;
        }

        public String getAdminFlag() {
            return adminFlag;
        }

        public String getCirclePostList() {
            return circlePostList;
        }

        public String getCollectFlag() {
            return collectFlag;
        }

        public String getCollectionNumber() {
            return collectionNumber;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getElitePostFlag() {
            return elitePostFlag;
        }

        public String getFocusOn() {
            return focusOn;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupNoticeDetailsOne() {
            return groupNoticeDetailsOne;
        }

        public String getNewCreateDate() {
            return newCreateDate;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNoticeDesc() {
            return noticeDesc;
        }

        public String getNoticeNickName() {
            return noticeNickName;
        }

        public String getOwnerFlag() {
            return ownerFlag;
        }

        public String getPosition() {
            return position;
        }

        public String getPost() {
            return post;
        }

        public int getPostId() {
            return postId;
        }

        public String getPostImages() {
            return postImages;
        }

        public String getPostPraiseList() {
            return postPraiseList;
        }

        public String getPostReplyList() {
            return postReplyList;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public String getQrImages() {
            return qrImages;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public String getShareNumber() {
            return shareNumber;
        }

        public String getStrlist() {
            return Strlist;
        }

        public long getTime() {
            return time;
        }

        public String getTopFlag() {
            return topFlag;
        }

        public int getViewNum() {
            return viewNum;
        }

        public String getVisualizeImages() {
            return visualizeImages;
        }

        public boolean isPraiseFlag() {
            return praiseFlag;
        }

        public boolean isShowFlag() {
            return showFlag;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public void setAdminFlag(String adminFlag) {
            this.adminFlag = adminFlag;
        }

        public void setCirclePostList(String circlePostList) {
            this.circlePostList = circlePostList;
        }

        public void setCollectFlag(String collectFlag) {
            this.collectFlag = collectFlag;
        }

        public void setCollectionNumber(String collectionNumber) {
            this.collectionNumber = collectionNumber;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setElitePostFlag(String elitePostFlag) {
            this.elitePostFlag = elitePostFlag;
        }

        public void setFocusOn(String focusOn) {
            this.focusOn = focusOn;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupNoticeDetailsOne(String groupNoticeDetailsOne) {
            this.groupNoticeDetailsOne = groupNoticeDetailsOne;
        }

        public void setNewCreateDate(String newCreateDate) {
            this.newCreateDate = newCreateDate;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setNoticeDesc(String noticeDesc) {
            this.noticeDesc = noticeDesc;
        }

        public void setNoticeNickName(String noticeNickName) {
            this.noticeNickName = noticeNickName;
        }

        public void setOwnerFlag(String ownerFlag) {
            this.ownerFlag = ownerFlag;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public void setPostId(int postId) {
            this.postId = postId;
        }

        public void setPostImages(String postImages) {
            this.postImages = postImages;
        }

        public void setPostPraiseList(String postPraiseList) {
            this.postPraiseList = postPraiseList;
        }

        public void setPostReplyList(String postReplyList) {
            this.postReplyList = postReplyList;
        }

        public void setPraiseFlag(boolean praiseFlag) {
            this.praiseFlag = praiseFlag;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public void setQrImages(String qrImages) {
            this.qrImages = qrImages;
        }

        public void setReplyNum(int replyNum) {
            this.replyNum = replyNum;
        }

        public void setShareNumber(String shareNumber) {
            this.shareNumber = shareNumber;
        }

        public void setShowFlag(boolean showFlag) {
            this.showFlag = showFlag;
        }

        /**
         * The parameter name strlist differs from the field Strlist only in case, so the
         * assignment needs no this. prefix. If the field is renamed to match the parameter, the
         * line would assign the parameter to itself and the field would never be set.
         */
        public void setStrlist(String strlist) {
            Strlist = strlist;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setTopFlag(String topFlag) {
            this.topFlag = topFlag;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }

        public void setVisualizeImages(String visualizeImages) {
            this.visualizeImages = visualizeImages;
        }
    }

    /**
     * totalCount and totalPage are kept exactly as set. This class does not derive either one from
     * the other or from list.size(), so one page's list is normally shorter than totalCount.
     */
    private int totalCount;
    private int totalPage;
    /**
     * uniqueIdentifier is stored as a plain string. Nothing in this class reads or interprets it.
     */
    private String uniqueIdentifier;
    /**
     * list stays null until setList is called. Callers reading a result whose list was never set
     * get null, not an empty list.
     */
    private List<FriendsCircleData> list;

    /**
     * getList returns the stored reference itself, so changes made through the returned list are
     * visible in this object.
     */
    public List<FriendsCircleData> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    /**
     * The caller's list is stored as given, not copied, so later changes to that list also change
     * this result.
     */
    public void setList(List<FriendsCircleData> list) {
        this.list = list;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }
}
