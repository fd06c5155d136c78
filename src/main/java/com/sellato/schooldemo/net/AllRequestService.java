/*
 * Builds requests to the campus server for login, notices, schedules, courses, news and services,
 * and turns each JSON reply into an entity object. Most methods join the login name, password and
 * any id into one query string, pass it through DESCoderUtils.desEncode, and append the result to
 * a fixed endpoint as the parameters value. They then issue a GET through the BaseConnection held
 * in conn. Every reply goes through hydrateAsSingleResource, which reads the body with
 * entityString and lets the entity fill itself from the parsed JSONObject. Detail methods return
 * only one text field of the hydrated item, or null when the server answered with the literal
 * null.
 */
package com.sellato.schooldemo.net;

import com.sellato.schooldemo.entity.BaseEntityModel;
import com.sellato.schooldemo.entity.CourseList;
import com.sellato.schooldemo.entity.NewsList;
import com.sellato.schooldemo.entity.NewsListItem;
import com.sellato.schooldemo.entity.NoticeList;
import com.sellato.schooldemo.entity.NoticeListItem;
import com.sellato.schooldemo.entity.SchedulesList;
import com.sellato.schooldemo.entity.SchedulesWeekList;
import com.sellato.schooldemo.entity.ServiceList;
import com.sellato.schooldemo.entity.User;
import com.sellato.schooldemo.util.DESCoderUtils;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AllRequestService {

	/**
	 * Every request method of this instance sends its GET through this connection's httpGet.
	 */
	BaseConnection conn = new BaseConnection();

	public AllRequestService(BaseConnection appConnect) {
		conn = new BaseConnection();
	}

	/**
	 * Returns a User filled from userInfo.jspx, or null when the body is the text null; network,
	 * HTTP and JSON failures reach the caller unchanged.
	 */
	public User login(String username, String password) throws Exception, ParseException,
			IOException, JSONException {
		User user = new User();
		String parameters = "loginName="+username+"&password="+password;
		try {
			parameters = DESCoderUtils.desEncode(parameters);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = "http://campus.example/appgroup/frameset/userInfo.jspx?parameters="+parameters;
		HttpResponse response = conn.httpGet(url);
		return hydrateAsSingleResource(response, user);
	}

	public NoticeList getNoticeList(String username, String password) throws Exception,
			ParseException, IOException, JSONException{
		NoticeList noticeList = new NoticeList();
		String parameters = "loginName="+username+"&password="+password;
		try {
			parameters = DESCoderUtils.desEncode(parameters);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = "http://campus.example/appgroup/frameset/noticeList.jspx?parameters="+parameters;
		HttpResponse response = conn.httpGet(url);
		return hydrateAsSingleResource(response, noticeList);
	}
	
	/**
	 * Sends noticeId together with the credentials and hands back only the content field of the
	 * hydrated NoticeListItem, so a null reply gives null instead of an exception.
	 */
	public String getNoticeDetail(String username, String password, String noticeId) throws Exception, ParseException, IOException, JSONException{
		NoticeListItem noticeListItem = new NoticeListItem();
		String parameters = "loginName="+username+"&password="+password+"&noticeId="+noticeId;
		try {
			parameters = DESCoderUtils.desEncode(parameters);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = "http://campus.example/appgroup/frameset/noticeDetail.jspx?parameters="+parameters;
		HttpResponse response = conn.httpGet(url);
		noticeListItem = hydrateAsSingleResource(response, noticeListItem);
		return noticeListItem == null ? null : noticeListItem.content;
	}
	
	/**
	 * Uses the same endpoint as getSchedulesList but sends no weekScheduleId parameter.
	 */
	public SchedulesList getCurSchedulesList(String username, String password) throws Exception, ParseException, IOException, JSONException{
		SchedulesList schedulesList = new SchedulesList();
		String parameters = "loginName="+username+"&password="+password;
		try {
			parameters = DESCoderUtils.desEncode(parameters);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = "http://campus.example/appgroup/frameset/schedules.jspx?parameters="+parameters;
		HttpResponse response = conn.httpGet(url);
		return hydrateAsSingleResource(response, schedulesList);
	}
	
	public SchedulesList getSchedulesList(String username, String password, String weekScheduleId) throws Exception, ParseException, IOException, JSONException{
		SchedulesList schedulesList = new SchedulesList();
		// The week id is added after the credentials, and the whole string is encoded as one
		// value.
		String parameters = "loginName="+username+"&password="+password+"&weekScheduleId="+weekScheduleId;
		try {
			parameters = DESCoderUtils.desEncode(parameters);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = "http://campus.example/appgroup/frameset/schedules.jspx?parameters="+parameters;
		HttpResponse response = conn.httpGet(url);
		return hydrateAsSingleResource(response, schedulesList);
	}
	
	/**
	 * The week list comes from weekScheduleHistory.jspx and is hydrated into a SchedulesWeekList
	 * the same way as the other lists.
	 */
	public SchedulesWeekList getSchedulesWeekList(String username, String password) throws Exception, ParseException, IOException, JSONException{
		SchedulesWeekList schedulesWeekList = new SchedulesWeekList();
		String parameters = "loginName="+username+"&password="+password;
		try {
			parameters = DESCoderUtils.desEncode(parameters);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = "http://campus.example/appgroup/frameset/weekScheduleHistory.jspx?parameters="+parameters;
		HttpResponse response = conn.httpGet(url);
		return hydrateAsSingleResource(response, schedulesWeekList);
	}	
	
	public CourseList getCourseList(String username, String password) throws Exception, ParseException, IOException, JSONException{
		CourseList courseList = new CourseList();
		String parameters = "loginName="+username+"&password="+password;
		try {
			parameters = DESCoderUtils.desEncode(parameters);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = "http://campus.example/appgroup/frameset/courses.jspx?parameters="+parameters;
		HttpResponse response = conn.httpGet(url);
		return hydrateAsSingleResource(response, courseList);
	}
	
	public NewsList getNewsList() throws Exception, ParseException, IOException, JSONException{
		NewsList newsList = new NewsList();
		// The parameter string starts empty, so the request goes to newsList.jspx with an empty
		// query, no credentials and no encoding.
		String parameters = "";
		if(parameters!=null&&!parameters.equals("")){
			try {
				parameters = DESCoderUtils.desEncode(parameters);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String url = "http://campus.example/appgroup/frameset/newsList.jspx?parameters="+parameters;
			HttpResponse response = conn.httpGet(url);
			return hydrateAsSingleResource(response, newsList);
		}else{
			String url = "http://campus.example/appgroup/frameset/newsList.jspx?";
			HttpResponse response = conn.httpGet(url);
			return hydrateAsSingleResource(response, newsList);
		}

	}
	
	/**
	 * News detail is keyed only by newsId, with no credentials, and yields newsContent of the
	 * hydrated item or null for a null reply.
	 */
	public String getNewsDetail(String newsId) throws Exception, ParseException, IOException, JSONException{
		NewsListItem newsListItem = new NewsListItem();
		String parameters = "newsId="+newsId;
		try {
			parameters = DESCoderUtils.desEncode(parameters);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = "http://campus.example/appgroup/frameset/newsDetail.jspx?parameters="+parameters;
		HttpResponse response = conn.httpGet(url);
		newsListItem = hydrateAsSingleResource(response, newsListItem);
		return newsListItem == null ? null : newsListItem.newsContent;
	}
		
	public ServiceList getServiceList(String username,String password) throws Exception, ParseException,
	IOException, JSONException{
		ServiceList serviceList = new ServiceList();
		String parameters = "loginName="+username+"&password="+password;
		try {
			parameters = DESCoderUtils.desEncode(parameters);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The service list is read from functionList.jspx.
		String url = "http://campus.example/appgroup/frameset/functionList.jspx?parameters="+parameters;
		HttpResponse response = conn.httpGet(url);
		return hydrateAsSingleResource(response, serviceList);
	}

	/**
	 * 将响应中的 JSON 填充到 model；响应内容为 "null" 时返回 null
	 */
	protected <T extends BaseEntityModel> T hydrateAsSingleResource(HttpResponse response, T model)
			throws Exception {

		try {

			String jsonResponseString = entityString(response);
			

			// The comparison ignores case, so NULL or Null also give a null result instead of a
			// JSONException. Any other body must be a JSON object, or the JSONObject constructor
			// throws.
			if ("null".equals(jsonResponseString.toLowerCase())) {
				model = null;
			} else {
				JSONObject jsonResponseObject = new JSONObject(jsonResponseString);
				// The model reads its own fields from the object, and the same instance the caller
				// created is returned.
				model.hydrateFromJson(jsonResponseObject);
			}
			return model;

		} catch (ClientProtocolException e) {
			// Each handler only prints the trace and rethrows, so callers still see the original
			// exception type.
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (JSONException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Reads the whole response body as text, choosing how to decode it from the Content-Type
	 * header.
	 */
	public String entityString(HttpResponse response) throws IOException {
		HttpEntity entity = response.getEntity();
		Header contentType = entity.getContentType();
		String charset = null;

		if (contentType != null) {
			HeaderElement[] elements = contentType.getElements();
			// Stops at the first header element that carries a charset parameter.
			for (HeaderElement e : elements) {
				NameValuePair charsetPair = e.getParameterByName("charset");
				if (charsetPair != null) {
					charset = charsetPair.getValue();
					break;
				}
			}
		}
		// Without a declared charset the body is decoded as UTF-8. With one,
		// EntityUtils.toString(entity) takes it from the entity's content type itself, so the
		// local value only decides the branch. For example, text/html; charset=ISO-8859-1 is
		// decoded as ISO-8859-1, while plain application/json falls back to UTF-8.
		return (charset == null) ? EntityUtils.toString(entity, "UTF-8")
				: EntityUtils.toString(entity);
	}
}
