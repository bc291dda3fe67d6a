/*
 * Turns JSON from list-style feeds into display beans: slide carousels, pinned top items with a
 * paired headline marquee, mixed feed lists whose grouped entries carry child items, ads, cards,
 * recommended subscriptions, city lists and a share column. Most public methods parse the text or
 * object, walk an array and hand each element to getBean, which fills one Mix12Bean and consults
 * the local praise database via CommomLocalPraiseUtil and Util.getFinalDb(). Two static fields are
 * shared across calls: offset, written by getMix12List and read or cleared through getLoadOffset
 * and resetLoadOffset, and groupCssids, built lazily by isGroupItem. Most methods catch parse
 * errors, print them and return whatever was collected before the failure.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.LocationCityBean;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.bean.Mix12SubscribeListBean;
import com.zenbefen.android.factory.bean.Mix2LocationCityBean;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.PinyinUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModMixListStyle12JsonUtil {
    /**
     * Cssid values whose feed items are expanded into a group bean holding child beans; stays null
     * until the first isGroupItem call fills it.
     */
    private static HashSet<String> groupCssids;

    /**
     * Expects a JSON array of objects and keeps each element's "name" ("" when the key is absent).
     * On a JSONException the names read so far are returned, so if the third element is not an
     * object the list holds two names.
     */
    public static ArrayList<String> getHotKeysList(String data) {
        ArrayList<String> list = new ArrayList<String>();
        try {
            JSONArray array = new JSONArray(data);
            int l = array.length();
            for (int i = 0; i < l; i++) {
                list.add(array.getJSONObject(i).optString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The "slide" key must yield a non-empty value from JsonUtil.parseJsonBykey before the array
     * is read; otherwise, or if reading the array fails, the list comes back empty or partly
     * filled because the broad catch swallows the error.
     */
    public static ArrayList<Mix12Bean> getSlideList(JSONObject slideObj) {
        ArrayList<Mix12Bean> list = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideObj, "slide"))) {
                JSONArray slideArray = slideObj.optJSONArray("slide");
                int size = slideArray.length();
                for (int i = 0; i < size; i++) {
                    list.add(getBean(slideArray.getJSONObject(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return list;
    }

    /**
     * 获取推荐列表
     */
    public static ArrayList<Mix12SubscribeListBean> getSubscribeList(JSONObject o) {
        // Reads the "fuse" array; a missing array gives an empty list. The server's "name" becomes
        // the title, "is_subscribe" the follow flag and "mdid" the subscribe mdid. It has no catch
        // block, so any runtime exception reaches the caller.
        ArrayList<Mix12SubscribeListBean> mList = new ArrayList<>();
        JSONArray array = o.optJSONArray("fuse");
        if (array != null) {
            int l = array.length();
            for (int i = 0; i < l; i++) {
                JSONObject object = array.optJSONObject(i);
                Mix12SubscribeListBean bean = new Mix12SubscribeListBean();
                bean.setId(object.optString("id"));
                bean.setSite_id(object.optString("site_id"));
                bean.setTitle(object.optString("name"));
                bean.setBrief(object.optString("brief"));
                bean.setContent(object.optString("content"));
                // getIndexPic returns null when "indexpic" is missing or not an object, so the
                // image URL may be null here.
                bean.setImgUrl(getIndexPic(object.optJSONObject("indexpic")));
                bean.setIs_follow(object.optString("is_subscribe"));
                bean.setSubscribe_mdid(object.optString("mdid"));
                bean.setKeywords(object.optString("keywords"));
                bean.setFuse_id(object.optString("fuse_id"));
                mList.add(bean);
            }

        }
        return mList;
    }

    /**
     * Reads one JSON object: each "tops" element becomes a bean marked isTop "1" that carries the
     * response-level offset. Then all "toutiao" elements are packed into a single extra bean with
     * cssid "toutiao", appended after the top items. If parsing fails partway, the beans already
     * added are still returned.
     */
    public static ArrayList<Mix12Bean> getTopList(String data) {
        ArrayList<Mix12Bean> list = new ArrayList<Mix12Bean>();
        try {
            JSONObject object = new JSONObject(data);
            JSONArray topArray = object.optJSONArray("tops");
            if (topArray != null && topArray.length() > 0) {
                int size = topArray.length();
                for (int i = 0; i < size; i++) {
                    Mix12Bean bean = getBean(topArray.getJSONObject(i));
                    bean.setOffset(object.optString("offset"));
                    bean.setIsTop("1");
                    list.add(bean);
                }
            }

            JSONArray toutiaoArray = object.optJSONArray("toutiao");
            if (toutiaoArray != null && toutiaoArray.length() > 0) {
                ArrayList<Mix12Bean[]> marqueeList = new ArrayList<>();
                int size = toutiaoArray.length();
                // Steps by two so each array holds one marquee row. With five headlines the pairs
                // are (0,1), (2,3) and (4,null), so the last array's second slot stays null when
                // the count is odd.
                for (int i = 0; i < size; i += 2) {
                    Mix12Bean[] marqueePair = new Mix12Bean[2];
                    marqueePair[0] = getBean(toutiaoArray.getJSONObject(i));
                    if ((i + 1) < size) {
                        marqueePair[1] = getBean(toutiaoArray.getJSONObject(i + 1));
                    }
                    marqueeList.add(marqueePair);
                }
                Mix12Bean bean = new Mix12Bean();
                bean.setMarqueeList(marqueeList);
                bean.setOffset(object.optString("offset"));
                bean.setCssid("toutiao");
                list.add(bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }

    /**
     * Maps one feed item onto a Mix12Bean. Optional sections (column info, subscribe, video, child
     * images, relations) each have their own try, so a failure in one leaves the others filled.
     * The praise flag and, for subscribed items, the praise count are merged from the local
     * database using id and module_id. For this reason id and module_id are set before those
     * lookups run.
     */
    private static Mix12Bean getBean(JSONObject obj) {
        Mix12Bean bean = new Mix12Bean();

        bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
        bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));

        // Column info is read only when parseJsonBykey returns a non-empty value for
        // "column_info". Any error here is ignored and the column info name is left unset.
        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "column_info"))){
                JSONObject columnInfoObj = obj.optJSONObject("column_info");
                bean.setColumn_info_name(JsonUtil.parseJsonBykey(columnInfoObj , "name"));
            }

        }catch (Exception e){

        }

        bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));

        bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
        bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
        bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
        bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));

        bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
        bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
        bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
        bean.setCssid(JsonUtil.parseJsonBykey(obj, "cssid"));
        bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));

        bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
        bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
        bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));

        bean.setKeywords(JsonUtil.parseJsonBykey(obj, "keywords"));
        bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
        bean.setShare_num(JsonUtil.parseJsonBykey(obj, "share_num"));
        bean.setOri_url(JsonUtil.parseJsonBykey(obj, "ori_url"));
        bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
        // The same "child_num" key feeds tuji_num here through parseJsonBykey and child_num below
        // through optString.
        bean.setTuji_num(JsonUtil.parseJsonBykey(obj, "child_num"));
        bean.setThird_id(JsonUtil.parseJsonBykey(obj, "third_id"));
        bean.setThird_sec_id(JsonUtil.parseJsonBykey(obj, "third_sec_id"));
        bean.setInfoType(JsonUtil.parseJsonBykey(obj, "type"));
        bean.setLive_status(obj.optString("live_status"));
        bean.setChild_num(obj.optString("child_num"));
        bean.setPraise_num(JsonUtil.parseJsonBykey(obj, "praise_num"));
        // Falls back to "clicks" when "click_num" gives nothing. For example, {"clicks":"12"} with
        // no click_num sets the click count to "12".
        String clickNum = JsonUtil.parseJsonBykey(obj, "click_num");
        if (TextUtils.isEmpty(clickNum)) {
            clickNum = JsonUtil.parseJsonBykey(obj, "clicks");
        }
        bean.setClick_num(clickNum);
        // The _ext_tag is taken only when "_extend" is a JSON object; otherwise it stays unset.
        JSONObject extendObj = obj.optJSONObject("_extend");
        bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
        if (extendObj != null) {
            bean.set_ext_tag(extendObj.optString("_ext_tag"));
        }
        try {
            JSONObject subscribeObj = obj.optJSONObject("subscribe");
            if (subscribeObj != null) {
                bean.setSubscribe_name(subscribeObj.optString("name"));
                bean.setSubscribe_logo(getIndexPic(subscribeObj.optJSONObject("indexpic")));
                bean.setIsSubscribe(subscribeObj.optString("is_subscribe"));
                bean.setSubscribeTime(subscribeObj.optString("publish_time"));
                bean.setSubscribeBrief(subscribeObj.optString("brief"));
                bean.setSubscribe_id(subscribeObj.optString("site_id"));

                // Runs only for items that have a "subscribe" object. It reads praise_num, set
                // earlier from the server, and keeps the larger of the server and local counts.
                // For example, server "5" and local "8" give "8", and a missing server value with
                // no local record gives "0".
                int praiseNum = 0;
                String praiseStr = bean.getPraise_num();
                if (!TextUtils.isEmpty(praiseStr)) {
                    praiseNum = ConvertUtils.toInt(praiseStr);
                }
                DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
                if (praiseBean != null) {
                    int value = ConvertUtils.toInt(praiseBean.getPraiseNum());
                    praiseNum = Math.max(praiseNum, value);
                }
                bean.setPraise_num(String.valueOf(praiseNum));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bean.setDuration(JsonUtil.parseJsonBykey(obj, "format_duration"));
        bean.setImgUrl(getIndexPic(obj.optJSONObject("indexpic")));
        try {
            JSONObject videoObj = obj.optJSONObject("video");
            if (videoObj != null) {
                String dirJsonValue = videoObj.optString("dir");
                // A slash is added after dir only when dir is non-empty. For example, host "h/",
                // dir "v", filepath "p/" and filename "a.mp4" give "h/v/p/a.mp4", and with an
                // empty dir the result is "h/p/a.mp4". getIndexPic, by contrast, joins dir with no
                // separator.
                String dirPart = TextUtils.isEmpty(dirJsonValue) ? "" : dirJsonValue + "/";
                bean.setVideo(videoObj.optString("host") + dirPart + videoObj.optString("filepath") + videoObj.optString("filename"));
                bean.setVideoInfoType(videoObj.optString("infoType"));
            }
        } catch (Exception e) {

        }

        List<String> child_datas = new ArrayList<String>();

        // When "childs_data" is absent, calling length() on the null array throws and the
        // exception is caught. The bean still gets an empty list, so child_datas is never left
        // unset. Children whose assembled URL is empty are skipped. A non-object element stops the
        // loop and keeps the URLs gathered so far.
        try {
            JSONArray child_array = obj.optJSONArray("childs_data");
            int childSize = child_array.length();
            for (int j = 0; j < childSize; j++) {
                String indexpic = getIndexPic(child_array.getJSONObject(j));
                if (!TextUtils.isEmpty(indexpic)) {
                    child_datas.add(indexpic);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bean.setChild_datas(child_datas);

        // Related items become light beans holding only title, id, counts, time, image, module,
        // link and source id. The same list object is passed to both the comment and portrait
        // setters.
        try {
            JSONArray relationsArray = obj.optJSONArray("relations");
            if (relationsArray != null && relationsArray.length() > 0) {
                ArrayList<Mix12Bean> commentList = new ArrayList<>();
                int rl = relationsArray.length();
                for (int ri = 0; ri < rl; ri++) {
                    JSONObject relationObj = relationsArray.getJSONObject(ri);
                    Mix12Bean commentBean = new Mix12Bean();
                    commentBean.setTitle(relationObj.optString("title"));
                    commentBean.setId(relationObj.optString("id"));
                    commentBean.setComment_num(relationObj.optString("comment_num"));
                    commentBean.setPublish_time(relationObj.optString("publish_time"));
                    commentBean.setImgUrl(getIndexPic(relationObj.optJSONObject("indexpic")));
                    commentBean.setModule_id(relationObj.optString("module_id"));
                    commentBean.setOutlink(relationObj.optString("outlink"));
                    commentBean.setContent_fromid(relationObj.optString("content_fromid"));
                    commentList.add(commentBean);
                }
                bean.setCommentList(commentList);
                bean.setPortraitList(commentList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        bean.setChannelTag(obj.optString("channelTag"));
        bean.setFrom(obj.optString("from"));
        // Each feedback option maps "name" to the reason text and "value" to its id. The list is
        // set only when the array is non-empty.
        JSONArray feedbacksArray = obj.optJSONArray("feedbacks");
        if (feedbacksArray != null && feedbacksArray.length() > 0) {
            ArrayList<ReasonBean> feedbacks = new ArrayList<>();
            int fl = feedbacksArray.length();
            for (int fi = 0; fi < fl; fi++) {
                ReasonBean reasonBean = new ReasonBean();
                JSONObject reasonObj = feedbacksArray.optJSONObject(fi);
                reasonBean.setReason(reasonObj.optString("name"));
                reasonBean.setReason_id(reasonObj.optString("value"));
                feedbacks.add(reasonBean);
            }
            bean.setFeedbacks(feedbacks);
        }
        bean.setInfoId(obj.optString("infoId"));
        bean.setRecId(obj.optString("recId"));
        // Checked for every item, not just subscribed ones, so the praised state reflects the
        // local database for this id and module_id pair.
        bean.setPraise(CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id()));
        return bean;
    }

    /**
     * 获取广告信息
     */
    public static ArrayList<Mix12Bean> getAdBeans(String data) {

        ArrayList<Mix12Bean> news = new ArrayList<Mix12Bean>();
        try {
            JSONArray array = new JSONArray(data);

            int size = array.length();
            for (int i = 0; i < size; i++) {
                Mix12Bean bean = new Mix12Bean();
                bean.setAd(true);
                // If an element is not an object, obj stays null and the loop still builds and
                // adds a bean for that index.
                JSONObject obj = null;
                try {
                    obj = array.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "link"));
                bean.setModule_id("ad");
                // 广告通过cssid和position定位位置
                try {
                    JSONObject pos = obj.optJSONObject("param").optJSONObject("pos");
                    bean.setCssid(JsonUtil.parseJsonBykey(pos, "cssid"));
                    int position = Integer.parseInt(JsonUtil.parseJsonBykey(pos, "position"));
                    // The server position is 1-based and is turned into a 0-based index: 3 becomes
                    // 2, while 0 or any negative value becomes 0.
                    bean.setAdPos(position > 0 ? position - 1 : 0);
                    // 新闻广告标识
                    bean.setCard_mark(JsonUtil.parseJsonBykey(pos, "card_mark"));
                    bean.setCard_mark_color(JsonUtil.parseJsonBykey(pos, "card_mark_color"));
                } catch (Exception e) {

                }
                try {
                    // "material" is read as a string and parsed again as JSON. The URL is host,
                    // dir, filepath and filename joined with no separators, and any failure leaves
                    // the image unset.
                    JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "material"));
                    bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir")
                            + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));
                } catch (Exception e) {

                }

                news.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return news;
    }

    /**
     * Returns null only for a null object. An object with none of the four keys gives "", because
     * optString returns "" for missing keys.
     */
    private static String getIndexPic(JSONObject obj) {
        return obj == null ? null : obj.optString("host") + obj.optString("dir") + obj.optString("filepath") + obj.optString("filename");
    }

    /**
     * Load offset shared by every caller; -1 means none. getMix12List overwrites it only when an
     * object response carries a non-empty "offset", so an earlier value persists until
     * resetLoadOffset or the next response that has one.
     */
    public static int offset = -1;

    public static int getLoadOffset() {
        return offset;
    }

    public static void resetLoadOffset() {
        offset = -1;
    }

    /**
     * Accepts either a bare array or an object. For an object, "front" items come first and "list"
     * items follow in one merged array: two front and three list entries give five items, with the
     * front ones first. Items whose cssid is a group id and whose childs_data is non-empty become
     * a group bean holding only the cssid and child beans. Every other item goes through getBean.
     * An exception stops the loop and returns the beans built so far.
     */
    public static ArrayList<Mix12Bean> getMix12List(String data) {
        ArrayList<Mix12Bean> list = new ArrayList<Mix12Bean>();
        try {
            JSONArray array;
            JSONObject o = null;
            if (data.trim().startsWith("{")) {
                o = new JSONObject(data);
                String offsetStr = JsonUtil.parseJsonBykey(o, "offset");
                if (!TextUtils.isEmpty(offsetStr)) {
                    try {
                        // A non-numeric offset resets the shared value to -1 instead of keeping
                        // the previous one.
                        offset = Integer.parseInt(offsetStr);
                    } catch (NumberFormatException e) {
                        offset = -1;
                    }
                }
                array = new JSONArray();
                JSONArray frontArray = o.optJSONArray("front");
                if (frontArray != null) {
                    for (int i = 0; i < frontArray.length(); i++) {
                        array.put(frontArray.getJSONObject(i));
                    }
                }

                JSONArray listArray = o.optJSONArray("list");
                if (listArray != null) {
                    for (int i = 0; i < listArray.length(); i++) {
                        array.put(listArray.getJSONObject(i));
                    }
                }
            } else {
                array = new JSONArray(data);
            }
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject dataObj = array.getJSONObject(i);
                String cssid = JsonUtil.parseJsonBykey(dataObj, "cssid");
                JSONArray childArray = dataObj.optJSONArray("childs_data");
                if (isGroupItem(cssid) && childArray != null && childArray.length() > 0) {
                    // Group beans get no offset; only the plain beans below receive it.
                    Mix12Bean groupBean = new Mix12Bean();
                    groupBean.setCssid(cssid);
                    List<Mix12Bean> childList = new ArrayList<Mix12Bean>(childArray.length());
                    for (int j = 0; j < childArray.length(); j++) {
                        Mix12Bean child = getBean(childArray.getJSONObject(j));
                        if (child != null) {
                            childList.add(child);
                        }
                    }
                    groupBean.setChild_list_datas(childList);
                    list.add(groupBean);
                } else {
                    Mix12Bean bean = getBean(array.getJSONObject(i));
                    // The offset is copied only when the response was an object. Array responses
                    // leave it unset on the bean.
                    if (o != null)
                        bean.setOffset(o.optString("offset"));
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Fills the set with "29" and "26" on first use, then answers by membership. A null or unknown
     * cssid is not a group item.
     */
    private static boolean isGroupItem(String cssid) {
        if (groupCssids == null) {
            groupCssids = new HashSet<>();
            groupCssids.add("29");
            groupCssids.add("26");
        }
        return groupCssids.contains(cssid);
    }

    /**
     * Builds card beans directly instead of through getBean, so there is no local praise lookup.
     * The praise count comes from "person_num" and the praised flag from "per_is_praise". For an
     * object input, "list" is required: getJSONArray throws when it is missing, and the method
     * then returns an empty list.
     */
    public static ArrayList<Mix12Bean> getMix12CardList(String data) {
        ArrayList<Mix12Bean> list = new ArrayList<Mix12Bean>();
        try {
            JSONArray array;
            if (data.trim().startsWith("{")) {
                JSONObject o = new JSONObject(data);
                array = o.getJSONArray("list");
            } else {
                array = new JSONArray(data);
            }

            int size = array.length();
            for (int i = 0; i < size; i++) {
                Mix12Bean bean = new Mix12Bean();
                JSONObject obj = array.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setPraise_count(JsonUtil.parseJsonBykey(obj, "praise_count"));
                bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));

                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
                bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
                bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
                bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));

                bean.setAuthor(JsonUtil.parseJsonBykey(obj, "author"));
                bean.setCreate_user(JsonUtil.parseJsonBykey(obj, "create_user"));

                bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
                bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
                bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));

                bean.setKeywords(JsonUtil.parseJsonBykey(obj, "keywords"));
                bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
                bean.setPraise_num(JsonUtil.parseJsonBykey(obj, "person_num"));
                bean.setDuanzi_is_praise(JsonUtil.parseJsonBykey(obj, "per_is_praise"));
                bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
                bean.setOri_url(JsonUtil.parseJsonBykey(obj, "ori_url"));
                bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
                bean.setTuji_num(JsonUtil.parseJsonBykey(obj, "child_num"));

                try {
                    // "indexpic" is taken as a string and parsed again. On any failure the image
                    // URL stays unset while the card is still added.
                    JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "indexpic"));
                    bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir")
                            + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));
                } catch (Exception e) {

                }


                list.add(bean);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Each city's letter is computed by PinyinUtils from its name. A failure partway returns the
     * cities parsed so far.
     */
    public static ArrayList<LocationCityBean> getCityDatas(String data) {
        ArrayList<LocationCityBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                LocationCityBean bean = new LocationCityBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setCity(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setLetter(PinyinUtils.ccs2Pinyin(bean.getCity()));
                bean.setLatitude(obj.optString("latitude"));
                bean.setLongitude(obj.optString("longitude"));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns null, not an empty list, when the array is empty or the text fails to parse, so
     * callers must check for null. Each entry starts collapsed (spread false). A nested
     * "childs_column_data" array becomes its child cities, each with pinyin letter, coordinates
     * and, when "indexpic" is an object, an image built by JsonUtil.getIndexPic.
     */
    public static ArrayList<Mix2LocationCityBean> getNewCityDatas(String data) {
        ArrayList<Mix2LocationCityBean> list = null;
        try {
            JSONArray array = new JSONArray(data);
            if (array != null && array.length() > 0) {
                list = new ArrayList<Mix2LocationCityBean>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    if (obj != null) {
                        Mix2LocationCityBean mix2LocationCityBean = new Mix2LocationCityBean();
                        mix2LocationCityBean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                        mix2LocationCityBean.setCity(JsonUtil.parseJsonBykey(obj, "name"));
                        mix2LocationCityBean.setSpread(false);
                        // If "childs_column_data" is present but not an array, getJSONArray
                        // throws. The outer catch then returns only the entries added before this
                        // one.
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "childs_column_data"))) {
                            JSONArray childs_column_data = obj.getJSONArray("childs_column_data");
                            if (childs_column_data != null && childs_column_data.length() > 0) {
                                ArrayList<LocationCityBean> childs_list = new ArrayList<>();
                                int length = childs_column_data.length();
                                for (int j = 0; j < length; j++) {
                                    JSONObject childs_obj = childs_column_data.getJSONObject(j);
                                    LocationCityBean childs_bean = new LocationCityBean();
                                    childs_bean.setId(JsonUtil.parseJsonBykey(childs_obj, "id"));
                                    childs_bean.setCity(JsonUtil.parseJsonBykey(childs_obj, "name"));
                                    childs_bean.setLetter(PinyinUtils.ccs2Pinyin(childs_bean.getCity()));
                                    childs_bean.setLatitude(childs_obj.optString("latitude"));
                                    childs_bean.setLongitude(childs_obj.optString("longitude"));

                                    JSONObject indexObj = childs_obj.optJSONObject("indexpic");
                                    if (indexObj != null) {
                                        childs_bean.setIndexpic(JsonUtil.getIndexPic(indexObj));
                                    }
                                    childs_list.add(childs_bean);
                                }
                                mix2LocationCityBean.setChilds_column_data(childs_list);
                            }
                        }
                        list.add(mix2LocationCityBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads an object, or the first element of an array. An empty array makes getJSONObject(0)
     * throw, and because the error is caught a blank bean is returned. "name" fills the title and
     * "linkurl" the content URL.
     */
    public static Mix12Bean getShareColumnBean(String data) {
        Mix12Bean bean = new Mix12Bean();
        try {
            JSONObject object;
            if (data.trim().startsWith("{")) {
                object = new JSONObject(data);
            } else {
                object = new JSONArray(data).getJSONObject(0);
            }
            if (object != null) {
                bean.setTitle(object.optString("name"));
                bean.setBrief(object.optString("brief"));
                bean.setContent_url(object.optString("linkurl"));
                bean.setImgUrl(getIndexPic(object.optJSONObject("indexpic")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

}
