// Stand-in for the app's backend (and its SMS gateway, file hosting and video-upload service): the calls it answers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Answers each call of the app's DataService (and the video-upload service) from the Store, computing the
 * answer from the request. Every answer is the envelope {"status","msg","obj"}; 200 is success, any refusal
 * has another status and a msg. The store's lock is held for the whole of each call.
 */
final class Api {
    /** A refused call: its envelope status and message. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private static final class Ok {
        final String msg;
        final JsonElement obj;

        Ok(String msg, JsonElement obj) {
            this.msg = msg;
            this.obj = obj == null ? JsonNull.INSTANCE : obj;
        }
    }

    // Paths (segments, "*" = any one segment) answered without a token, then those that need one.
    private static final String[] OPEN = {"common/getotp/*", "student/register", "teach/register", "student/login",
            "teach/login", "common/loginOtp", "student/changePassword", "teach/changePassword", "vod/upload"};
    private static final String[] AUTHED = {"common/banner", "common/showSubjects", "common/findSubById/*",
            "student/teacher/adsTeacher/*/*", "teach/counselor/adsCounselor/*/*", "student/teacher/byAddr/*/*",
            "student/teacher/findTeacher/*/*", "student/teacher/search", "teach/counselor/searchCouns/*/*",
            "student/teacher/teacherDetails/*/*", "common/addFriend/*", "common/newFriend/*/*",
            "common/checkFriend/*/*", "common/getFriends/*/*", "teach/counselor/isFocus/*",
            "student/course/myCourses/*/*/*", "student/findStudent", "teach/get", "student/lookLibrary/*/*",
            "teach/showLibrary/*/*", "teach/delLibrary/*", "teach/upLibrary/0/*", "teach/upLibrary/1/*"};
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern PASSWORD = Pattern.compile("[A-Za-z0-9]{6,20}");
    private static final String AVATAR = "avatar.png";

    private final Store db;
    private final Media media;
    private final Random random = new SecureRandom();
    private String base = "";

    Api(Store db, Media media) {
        this.db = db;
        this.media = media;
        for (Store.Subject s : db.subjects) media.addPicture(s.img);
        for (String b : db.banners) media.addPicture(b);
        for (Store.Teacher t : db.teachers) media.addPicture(t.headImg);
        for (Store.Student s : db.students) media.addPicture(s.headImg);
        for (Store.Counselor c : db.counselors) media.addPicture(c.headImg);
        media.addPicture(AVATAR);
        for (Store.Item i : db.library) {
            String name = i.file.substring(i.file.indexOf('/') + 1);
            if (i.type == 0) media.addPicture(name); else media.addVideo(name);
        }
    }

    /** The server's own URL, which file URLs are built on. */
    void setBase(String base) { this.base = base; }

    /** The pattern of the call at these path segments, or null when the app makes no such call. */
    static String route(String[] p) {
        for (String[] table : new String[][]{OPEN, AUTHED}) {
            for (String pattern : table) {
                String[] q = pattern.split("/");
                if (q.length != p.length) continue;
                boolean same = true;
                for (int i = 0; i < q.length && same; i++) same = q[i].equals("*") || q[i].equals(p[i]);
                if (same) return pattern;
            }
        }
        return null;
    }

    JsonObject call(String route, String[] p, String token, JsonObject b, Map<String, StubServer.Part> parts) {
        JsonObject env = new JsonObject();
        synchronized (db) {
            try {
                Ok ok = dispatch(route, p, token, b, parts);
                env.addProperty("status", 200);
                env.addProperty("msg", ok.msg);
                env.add("obj", ok.obj);
            } catch (Fail f) {
                env.addProperty("status", f.status);
                env.addProperty("msg", f.getMessage());
                env.add("obj", JsonNull.INSTANCE);
            }
        }
        return env;
    }

    private Ok dispatch(String route, String[] p, String token, JsonObject b, Map<String, StubServer.Part> parts) {
        String role = p[0].equals("student") ? "student" : "teacher";
        switch (route) {
            case "common/getotp/*": return sendCode(p[2]);
            case "student/register": case "teach/register": return register(role, b);
            case "student/login": case "teach/login": return login(role, b);
            case "common/loginOtp": return loginOtp(b);
            case "student/changePassword": case "teach/changePassword": return changePassword(role, b);
            case "vod/upload": return vodUpload(parts);
            default: break;
        }
        Store.User me = caller(token);
        switch (route) {
            case "common/banner": return banners();
            case "common/showSubjects": return subjects(0);
            case "common/findSubById/*": return subjects(subjectId(p[2]).subjecId);
            case "student/teacher/adsTeacher/*/*": return adsTeacher(me, p[3], p[4]);
            case "teach/counselor/adsCounselor/*/*": return adsCounselor(me, p[3], p[4]);
            case "student/teacher/byAddr/*/*": return byAddr(me, b, p[3], p[4]);
            case "student/teacher/findTeacher/*/*": return findTeacher(me, b, p[3], p[4]);
            case "student/teacher/search": return studentSearch(me, b);
            case "teach/counselor/searchCouns/*/*": return counselorSearch(me, b, p[3], p[4]);
            case "student/teacher/teacherDetails/*/*": return teacherDetails(me, p[3]);
            case "common/addFriend/*": return addFriend(me, p[2], b);
            case "common/newFriend/*/*": return newFriend(me, p[2], p[3]);
            case "common/checkFriend/*/*": return checkFriend(me, p[2], p[3]);
            case "common/getFriends/*/*": return getFriends(me, b, p[2], p[3]);
            case "teach/counselor/isFocus/*": return isFocus(me, p[3]);
            case "student/course/myCourses/*/*/*": return myCourses(me, p[3], p[4], p[5]);
            case "student/findStudent": return findStudent(me);
            case "teach/get": return teachGet(me);
            case "student/lookLibrary/*/*": return library(me, b, false, p[2], p[3]);
            case "teach/showLibrary/*/*": return library(me, b, true, p[2], p[3]);
            case "teach/delLibrary/*": return delLibrary(me, p[2]);
            case "teach/upLibrary/0/*": return uploadImage(me, p[3], parts);
            case "teach/upLibrary/1/*": return videoSignature(me, p[3]);
            default: throw new Fail(404, "接口不存在");
        }
    }

    // ---- accounts ----

    private Ok sendCode(String phone) {
        phone(phone);
        String code = String.format("%06d", random.nextInt(1000000));
        db.sent.put(phone, code);
        db.codes.put(phone, code);
        // This stub only prints the code to the server console and sends no text message, unlike a
        // real SMS gateway, which delivers the code to the phone.
        System.out.println("[StubServer] SMS to " + phone + ": code " + code);
        return new Ok("验证码已发送", null);
    }

    private Ok register(String role, JsonObject b) {
        String phone = phone(str(b, "telPhone")), password = password(str(b, "password"));
        checkCode(phone, str(b, "otpCode"));
        if (db.idTaken(phone)) throw new Fail(409, "该手机号已注册");
        db.codes.remove(phone);
        Store.User u = new Store.User();
        u.phone = phone;
        u.password = password;
        u.role = role;
        db.users.add(u);
        db.userByPhone.put(phone, u);
        String tail = phone.substring(7);
        if (role.equals("student")) {
            Store.Student s = new Store.Student();
            s.studentId = phone;
            s.studentName = "学生" + tail;
            s.subjectName = s.city = s.region = s.motto = "";
            s.headImg = AVATAR;
            db.students.add(s);
        } else {
            Store.Teacher t = new Store.Teacher();
            t.teacherId = phone;
            t.teacherName = "老师" + tail;
            t.province = t.city = t.region = "";
            t.headImg = AVATAR;
            t.grades = new int[]{0, 0};
            db.teachers.add(t);
        }
        return new Ok("注册成功", null);
    }

    private Ok login(String role, JsonObject b) {
        Store.User u = user(str(b, "telPhone"), role);
        if (!u.password.equals(str(b, "password"))) throw new Fail(400, "密码错误");
        return new Ok("登录成功", session(u));
    }

    private Ok loginOtp(JsonObject b) {
        String phone = phone(str(b, "telPhone"));
        Store.User u = db.userByPhone.get(phone);
        if (u == null) throw new Fail(404, "该手机号未注册");
        checkCode(phone, str(b, "otpCode"));
        db.codes.remove(phone);
        return new Ok("登录成功", session(u));
    }

    private Ok changePassword(String role, JsonObject b) {
        Store.User u = user(str(b, "telPhone"), role);
        String password = password(str(b, "password"));
        checkCode(u.phone, str(b, "otpCode"));
        db.codes.remove(u.phone);
        u.password = password;
        return new Ok("修改成功", new JsonPrimitive("密码修改成功，请重新登录"));
    }

    private String phone(String phone) {
        if (phone == null || !PHONE.matcher(phone).matches()) throw new Fail(400, "手机号格式不正确");
        return phone;
    }

    private String password(String password) {
        if (password == null || !PASSWORD.matcher(password).matches()) throw new Fail(400, "密码须为6-20位字母或数字");
        return password;
    }

    private void checkCode(String phone, String code) {
        String pending = db.codes.get(phone);
        if (pending == null) throw new Fail(400, "请先获取验证码");
        if (!pending.equals(code)) throw new Fail(400, "验证码错误");
    }

    /** The user of that role with that phone. */
    private Store.User user(String phone, String role) {
        Store.User u = db.userByPhone.get(phone(phone));
        if (u == null || !u.role.equals(role)) {
            throw new Fail(404, role.equals("student") ? "该手机号未注册学生账号" : "该手机号未注册老师账号");
        }
        return u;
    }

    /** A new token naming the user and role, and the user's IM signature. */
    private JsonObject session(Store.User u) {
        String token = u.role + "-" + u.phone + "-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        db.tokens.put(token, u);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("sign", "usersig-" + u.phone + "-" + Integer.toHexString(("im:" + u.phone).hashCode()));
        o.addProperty("telPhone", u.phone);
        return o;
    }

    private Store.User caller(String token) {
        if (token == null || token.isEmpty()) throw new Fail(401, "请先登录");
        Store.User u = db.tokens.get(token);
        if (u == null) throw new Fail(401, "登录已失效，请重新登录");
        return u;
    }

    private static void need(Store.User me, String role) {
        if (!me.role.equals(role)) throw new Fail(403, role.equals("student") ? "仅学生账号可用" : "仅老师账号可用");
    }

    // ---- subjects, banners ----

    private Ok banners() {
        JsonArray a = new JsonArray();
        for (String name : db.banners) {
            JsonObject o = new JsonObject();
            o.addProperty("imgUrl", img(name));
            a.add(o);
        }
        return new Ok("成功", a);
    }

    /** The subjects under `parent` (0: the top ones). */
    private Ok subjects(int parent) {
        JsonArray a = new JsonArray();
        for (Store.Subject s : db.subjects) {
            if (s.parent != parent) continue;
            JsonObject o = new JsonObject();
            o.addProperty("subjecId", s.subjecId);
            o.addProperty("name", s.name);
            o.addProperty("imgAddr", img(s.img));
            o.addProperty("status", s.status);
            a.add(o);
        }
        return new Ok("成功", a);
    }

    private Store.Subject subjectId(String id) {
        Store.Subject s = db.subject(num(id, "科目"));
        if (s == null) throw new Fail(404, "科目不存在");
        return s;
    }

    // ---- teachers, students, counsellors ----

    private Ok adsTeacher(Store.User me, String page, String limit) {
        List<Store.Teacher> list = new ArrayList<Store.Teacher>(db.teachers);
        Collections.sort(list, new Comparator<Store.Teacher>() { // recommended: best rated first
            @Override
            public int compare(Store.Teacher a, Store.Teacher b) {
                int c = Double.compare(db.avgScore(b.teacherId), db.avgScore(a.teacherId));
                return c != 0 ? c : a.teacherId.compareTo(b.teacherId);
            }
        });
        return new Ok("成功", page(teacherRows(list, me), page, limit));
    }

    private Ok adsCounselor(Store.User me, String page, String limit) {
        return new Ok("成功", page(counselorRows(db.counselors, me), page, limit));
    }

    private Ok byAddr(Store.User me, JsonObject b, String page, String limit) {
        String province = str(b, "province"), city = str(b, "city"), region = str(b, "region");
        List<Store.Teacher> list = new ArrayList<Store.Teacher>();
        for (Store.Teacher t : db.teachers) {
            if (place(province, t.province) && place(city, t.city) && place(region, t.region)) list.add(t);
        }
        return new Ok("成功", page(teacherRows(list, me), page, limit));
    }

    /** A place filter: empty = any; else the names must agree, a trailing 省/市/区/县 aside. */
    private static boolean place(String wanted, String have) {
        if (wanted == null || wanted.isEmpty()) return true;
        return have != null && trimPlace(wanted).equals(trimPlace(have));
    }

    private static String trimPlace(String s) {
        s = s.trim();
        return s.length() > 1 && "省市区县".indexOf(s.charAt(s.length() - 1)) >= 0 ? s.substring(0, s.length() - 1) : s;
    }

    private Ok findTeacher(Store.User me, JsonObject b, String page, String limit) {
        String grade = str(b, "grade"), age = str(b, "schoolAge"), price = str(b, "price"), subject = str(b, "subjecId");
        List<Store.Teacher> list = new ArrayList<Store.Teacher>();
        for (Store.Teacher t : db.teachers) {
            if (!blank(grade) && (t.grades[0] > num(grade, "年级") || t.grades[1] < num(grade, "年级"))) continue;
            if (!blank(age) && t.schoolAge != num(age, "教龄")) continue;
            if (!blank(subject) && !db.inSubject(t.subjectId, num(subject, "科目"))) continue;
            list.add(t);
        }
        if (!blank(price)) {
            if (!price.equals("0") && !price.equals("1")) throw new Fail(400, "价格排序参数错误");
            final int sign = price.equals("0") ? 1 : -1;
            Collections.sort(list, new Comparator<Store.Teacher>() {
                @Override
                public int compare(Store.Teacher a, Store.Teacher b) { return sign * Integer.compare(a.price, b.price); }
            });
        }
        return new Ok("成功", page(teacherRows(list, me), page, limit));
    }

    private Ok studentSearch(Store.User me, JsonObject b) {
        String key = key(b);
        List<Store.Teacher> teachers = new ArrayList<Store.Teacher>();
        for (Store.Teacher t : db.teachers) {
            Store.Subject s = db.subject(t.subjectId);
            String parent = s == null ? "" : db.subjectName(s.parent);
            if (t.teacherName.contains(key) || db.subjectName(t.subjectId).contains(key) || parent.contains(key)) teachers.add(t);
        }
        List<Store.Student> students = new ArrayList<Store.Student>();
        for (Store.Student s : db.students) {
            if (!s.studentId.equals(me.phone) && (s.studentName.contains(key) || s.subjectName.contains(key))) students.add(s);
        }
        JsonObject o = new JsonObject();
        o.add("teacherBasicList", teacherRows(teachers, me));
        o.add("studentList", studentRows(students, me));
        return new Ok("成功", o);
    }

    private Ok counselorSearch(Store.User me, JsonObject b, String page, String limit) {
        String key = key(b);
        List<Store.Counselor> list = new ArrayList<Store.Counselor>();
        for (Store.Counselor c : db.counselors) {
            if (c.counselorName.contains(key) || c.subjectName.contains(key)) list.add(c);
        }
        return new Ok("成功", page(counselorRows(list, me), page, limit));
    }

    private static String key(JsonObject b) {
        String key = str(b, "str");
        if (blank(key)) throw new Fail(400, "请输入搜索内容");
        return key.trim();
    }

    private Ok teacherDetails(Store.User me, String teacherId) {
        Store.Teacher t = db.teacher(teacherId);
        if (t == null) throw new Fail(404, "老师不存在");
        JsonObject o = new JsonObject();
        o.add("teacherBasic", teacherRow(t, me));
        return new Ok("成功", o);
    }

    private Ok findStudent(Store.User me) {
        need(me, "student");
        return new Ok("成功", studentRow(db.student(me.phone), me));
    }

    private Ok teachGet(Store.User me) {
        need(me, "teacher");
        return new Ok("成功", teacherRow(db.teacher(me.phone), me));
    }

    // ---- friends and follows ----

    private Ok addFriend(Store.User me, String friendId, JsonObject b) {
        if (friendId.equals(me.phone)) throw new Fail(400, "不能添加自己为好友");
        if (db.teacher(friendId) == null && db.student(friendId) == null) throw new Fail(404, "用户不存在");
        if (db.areFriends(me.phone, friendId)) throw new Fail(409, "你们已经是好友了");
        Store.Request r = null;
        for (Store.Request q : db.requests) if (q.from.equals(me.phone) && q.to.equals(friendId)) r = q;
        if (r == null) {
            r = new Store.Request();
            r.from = me.phone;
            r.to = friendId;
            db.requests.add(r);
        }
        r.content = str(b, "content") == null ? "" : str(b, "content");
        r.remark = str(b, "remark") == null ? "" : str(b, "remark");
        return new Ok("好友申请已发送", null);
    }

    private Ok newFriend(Store.User me, String page, String limit) {
        JsonArray rows = new JsonArray();
        for (int i = db.requests.size() - 1; i >= 0; i--) { // newest first
            Store.Request r = db.requests.get(i);
            if (!r.to.equals(me.phone)) continue;
            Store.Student s = db.student(r.from);
            Store.Teacher t = db.teacher(r.from);
            JsonObject o = new JsonObject();
            o.addProperty("userId", r.from);
            o.addProperty("userType", s != null ? 1 : 2);
            o.addProperty("name", s != null ? s.studentName : t != null ? t.teacherName : r.from);
            o.addProperty("headImg", img(s != null ? s.headImg : t != null ? t.headImg : AVATAR));
            o.addProperty("content", r.content);
            o.addProperty("remark", r.remark);
            rows.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("newFriend", page(rows, page, limit));
        return new Ok("成功", o);
    }

    private Ok checkFriend(Store.User me, String userId, String type) {
        boolean asked = false;
        for (Store.Request r : db.requests) asked |= r.from.equals(userId) && r.to.equals(me.phone);
        if (db.areFriends(me.phone, userId)) {
            dropRequests(me.phone, userId);
            return new Ok("你们已经是好友了", null);
        }
        if (!asked) throw new Fail(404, "没有该好友申请");
        if (num(type, "用户类型") != (db.student(userId) != null ? 1 : 2)) throw new Fail(400, "用户类型不符");
        db.friendPairs.add(Store.pair(me.phone, userId));
        dropRequests(me.phone, userId);
        return new Ok("已同意好友申请", null);
    }

    private void dropRequests(String a, String b) {
        for (Iterator<Store.Request> it = db.requests.iterator(); it.hasNext(); ) {
            Store.Request r = it.next();
            if (r.from.equals(a) && r.to.equals(b) || r.from.equals(b) && r.to.equals(a)) it.remove();
        }
    }

    /** 我的老师: the caller's teacher friends; 我的同学 / 我的学生: student friends; 我的顾问: followed counsellors. */
    private Ok getFriends(Store.User me, JsonObject b, String page, String limit) {
        String group = str(b, "group");
        JsonArray rows;
        if ("我的老师".equals(group)) {
            List<Store.Teacher> list = new ArrayList<Store.Teacher>();
            for (Store.Teacher t : db.teachers) if (db.areFriends(me.phone, t.teacherId)) list.add(t);
            rows = teacherRows(list, me);
        } else if ("我的同学".equals(group) || "我的学生".equals(group)) {
            List<Store.Student> list = new ArrayList<Store.Student>();
            for (Store.Student s : db.students) if (db.areFriends(me.phone, s.studentId)) list.add(s);
            rows = studentRows(list, me);
        } else if ("我的顾问".equals(group)) {
            List<Store.Counselor> list = new ArrayList<Store.Counselor>();
            for (Store.Counselor c : db.counselors) if (db.follows(me.phone, c.counselorId)) list.add(c);
            rows = counselorRows(list, me);
        } else {
            throw new Fail(400, "未知的好友分组");
        }
        return new Ok("成功", page(rows, page, limit));
    }

    private Ok isFocus(Store.User me, String counselorId) {
        if (db.counselor(counselorId) == null) throw new Fail(404, "顾问不存在");
        String key = me.phone + "|" + counselorId;
        if (db.followPairs.remove(key)) return new Ok("已取消关注", null);
        db.followPairs.add(key);
        return new Ok("关注成功", null);
    }

    // ---- courses ----

    /** classtype 1: running courses (status 0); 2: finished ones. A student's courses, or a teacher's own. */
    private Ok myCourses(Store.User me, String classtype, String page, String limit) {
        if (!classtype.equals("1") && !classtype.equals("2")) throw new Fail(400, "课程类型错误");
        boolean running = classtype.equals("1");
        JsonArray rows = new JsonArray();
        for (Store.Course c : db.courses) {
            boolean mine = me.role.equals("student") ? c.students.contains(me.phone) : c.teacherId.equals(me.phone);
            if (mine && (c.status == 0) == running) rows.add(courseRow(c));
        }
        return new Ok("成功", page(rows, page, limit));
    }

    // ---- library ----

    /** Items of a subject (or its children) and type, newest first; `own`: only the calling teacher's. */
    private Ok library(Store.User me, JsonObject b, boolean own, String page, String limit) {
        if (own) need(me, "teacher");
        int subject = num(str(b, "subject"), "科目");
        int type = num(str(b, "type"), "资料类型");
        if (type != 0 && type != 1) throw new Fail(400, "资料类型错误");
        JsonArray rows = new JsonArray();
        for (int i = db.library.size() - 1; i >= 0; i--) {
            Store.Item it = db.library.get(i);
            if (it.type == type && db.inSubject(it.subject, subject) && (!own || it.teacher.equals(me.phone))) {
                rows.add(itemRow(it));
            }
        }
        return new Ok("成功", page(rows, page, limit));
    }

    private Ok delLibrary(Store.User me, String id) {
        need(me, "teacher");
        for (Iterator<Store.Item> it = db.library.iterator(); it.hasNext(); ) {
            Store.Item i = it.next();
            if (!i.id.equals(id)) continue;
            if (!i.teacher.equals(me.phone)) throw new Fail(403, "只能删除自己上传的资料");
            it.remove();
            return new Ok("删除成功", null);
        }
        throw new Fail(404, "资料不存在");
    }

    private Ok uploadImage(Store.User me, String subjecId, Map<String, StubServer.Part> parts) {
        need(me, "teacher");
        Store.Subject s = subjectId(subjecId);
        Store.Item i = store(me.phone, s.subjecId, 0, parts.get("file"), "image.jpg");
        return new Ok("上传成功", new JsonPrimitive(base + "/files/" + i.file));
    }

    /** A one-time signature granting this teacher one video upload to that subject. */
    private Ok videoSignature(Store.User me, String subjecId) {
        need(me, "teacher");
        Store.Item grant = new Store.Item();
        grant.teacher = me.phone;
        grant.subject = subjectId(subjecId).subjecId;
        grant.type = 1;
        String signature = "vod-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        db.signatures.put(signature, grant);
        return new Ok("成功", new JsonPrimitive(signature));
    }

    /** The video-upload service: parts `signature` and `file`; the signature is used up. */
    private Ok vodUpload(Map<String, StubServer.Part> parts) {
        StubServer.Part sig = parts.get("signature");
        Store.Item grant = sig == null ? null : db.signatures.get(sig.text());
        if (grant == null) throw new Fail(403, "签名无效或已使用");
        Store.Item i = store(grant.teacher, grant.subject, 1, parts.get("file"), "video.mp4");
        db.signatures.remove(sig.text());
        return new Ok("上传成功", new JsonPrimitive(base + "/files/" + i.file));
    }

    /** Keeps an uploaded file under /files/up/ and adds it to the library. */
    private Store.Item store(String teacher, int subject, int type, StubServer.Part file, String fallbackName) {
        if (file == null || file.data.length == 0) throw new Fail(400, "没有收到文件");
        String name = file.filename == null ? "" : file.filename.substring(file.filename.replace('\\', '/').lastIndexOf('/') + 1);
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.isEmpty() || name.matches("[._]*")) name = fallbackName;
        Store.Item i = new Store.Item();
        i.id = String.valueOf(db.nextId++);
        i.teacher = teacher;
        i.subject = subject;
        i.type = type;
        i.file = "up/" + i.id + "-" + name;
        media.put(i.file, file.data);
        db.library.add(i);
        return i;
    }

    // ---- rows (JSON names = the app's bean getters) ----

    private JsonObject teacherRow(Store.Teacher t, Store.User me) {
        JsonObject o = new JsonObject();
        o.addProperty("teacherId", t.teacherId);
        o.addProperty("teacherName", t.teacherName);
        o.addProperty("schoolAge", t.schoolAge);
        o.addProperty("subjectName", db.subjectName(t.subjectId));
        o.addProperty("price", t.price);
        o.addProperty("vipPrice", t.vipPrice);
        o.addProperty("avgScore", db.avgScore(t.teacherId));
        o.addProperty("headImg", img(t.headImg));
        o.addProperty("isFriend", db.areFriends(me.phone, t.teacherId) ? 1 : 0);
        return o;
    }

    private JsonArray teacherRows(List<Store.Teacher> list, Store.User me) {
        JsonArray a = new JsonArray();
        for (Store.Teacher t : list) a.add(teacherRow(t, me));
        return a;
    }

    private JsonObject studentRow(Store.Student s, Store.User me) {
        JsonObject o = new JsonObject();
        o.addProperty("studentId", s.studentId);
        o.addProperty("studentName", s.studentName);
        o.addProperty("grade", s.grade);
        o.addProperty("subjectName", s.subjectName);
        o.addProperty("city", s.city);
        o.addProperty("region", s.region);
        o.addProperty("motto", s.motto);
        o.addProperty("studyTime", s.studyTime);
        o.addProperty("headImg", img(s.headImg));
        o.addProperty("isFriend", db.areFriends(me.phone, s.studentId) ? 1 : 0);
        return o;
    }

    private JsonArray studentRows(List<Store.Student> list, Store.User me) {
        JsonArray a = new JsonArray();
        for (Store.Student s : list) a.add(studentRow(s, me));
        return a;
    }

    private JsonArray counselorRows(List<Store.Counselor> list, Store.User me) {
        JsonArray a = new JsonArray();
        for (Store.Counselor c : list) {
            JsonObject o = new JsonObject();
            o.addProperty("counselorId", c.counselorId);
            o.addProperty("counselorName", c.counselorName);
            o.addProperty("headImg", img(c.headImg));
            o.addProperty("subjectName", c.subjectName);
            o.addProperty("isFocus", db.follows(me.phone, c.counselorId) ? 1 : 0);
            a.add(o);
        }
        return a;
    }

    private static JsonObject courseRow(Store.Course c) {
        JsonObject o = new JsonObject();
        o.addProperty("courseName", c.courseName);
        o.addProperty("price", c.price);
        o.addProperty("minStudent", c.minStudent);
        o.addProperty("status", c.status);
        o.addProperty("nowStudent", c.students.size());
        o.addProperty("nowCount", c.nowCount);
        o.addProperty("classCount", c.classCount);
        o.addProperty("startDate", c.startDate);
        o.addProperty("stopDate", c.stopDate);
        o.addProperty("score", c.score);
        return o;
    }

    private JsonObject itemRow(Store.Item i) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i.id);
        o.addProperty("addrStr", base + "/files/" + i.file);
        return o;
    }

    // ---- helpers ----

    private String img(String name) { return base + "/files/img/" + name; }

    /** One page (1-based) of all the matches: {total, rows}. */
    private static JsonObject page(JsonArray all, String page, String limit) {
        int p = num(page, "页码"), n = num(limit, "每页条数");
        if (p < 1 || n < 1) throw new Fail(400, "分页参数错误");
        JsonArray rows = new JsonArray();
        for (long i = (long) (p - 1) * n; i < Math.min((long) p * n, all.size()); i++) rows.add(all.get((int) i));
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.add("rows", rows);
        return o;
    }

    private static int num(String s, String what) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, what + "参数错误: " + s);
        }
    }

    private static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    /** A body field as text (numbers too), or null when absent or null. */
    private static String str(JsonObject b, String name) {
        JsonElement e = b.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
