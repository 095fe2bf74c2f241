// Stand-in for the app's backend (and its SMS gateway, file hosting and video-upload service): the data it keeps.
package stubserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the server knows, in memory, seeded from stubserver/seed.json. Ids of teachers, students and
 * counsellors are their phone numbers (the app uses the phone as the IM user id and shows the id as the
 * account). Not thread-safe by itself: Api holds the store's lock around every call.
 */
final class Store {
    static final class Subject { int subjecId; String name; int parent; int status; String img; }
    static final class Teacher {
        String teacherId, teacherName, province, city, region, headImg;
        int subjectId, schoolAge, price, vipPrice;
        int[] grades; // the lowest and the highest grade taught
    }
    static final class Student {
        String studentId, studentName, subjectName, city, region, motto, headImg;
        int grade, studyTime;
    }
    static final class Counselor { String counselorId, counselorName, subjectName, headImg; }
    static final class Course {
        String courseName, teacherId, startDate, stopDate;
        List<String> students;
        int price, minStudent, status, nowCount, classCount; // status 0 running, 1 finished
        double score;
    }
    static final class Appraise { String teacher; int score; }
    static final class Item { String id, teacher, file; int subject, type; } // type 0 image, 1 video; file under /files/
    static final class User { String phone, password, role; }               // role "student" or "teacher"
    static final class Request { String from, to, content, remark; }

    // Seeded from the data file.
    List<Subject> subjects;
    List<Teacher> teachers;
    List<Student> students;
    List<Counselor> counselors;
    List<Course> courses;
    List<Appraise> appraisals;
    List<Item> library;
    List<String> banners;
    List<User> users;
    List<Request> requests;
    List<List<String>> friends; // pairs of ids
    List<List<String>> follows; // [follower phone, counsellor id]

    // Runtime state (transient: not read from the data file).
    transient Map<String, User> userByPhone = new LinkedHashMap<String, User>();
    transient Set<String> friendPairs = new HashSet<String>();
    transient Set<String> followPairs = new HashSet<String>();
    transient Map<String, String> sent = new HashMap<String, String>();     // phone -> last SMS code sent
    transient Map<String, String> codes = new HashMap<String, String>();    // phone -> code not yet used
    transient Map<String, User> tokens = new HashMap<String, User>();       // token -> user
    transient Map<String, Item> signatures = new HashMap<String, Item>();   // one-time video upload grants
    transient int nextId = 1;

    static Store load() {
        Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8);
        Store s = new Gson().fromJson(in, Store.class);
        for (User u : s.users) s.userByPhone.put(u.phone, u);
        for (List<String> f : s.friends) s.friendPairs.add(pair(f.get(0), f.get(1)));
        for (List<String> f : s.follows) s.followPairs.add(f.get(0) + "|" + f.get(1));
        for (Item i : s.library) {
            i.id = String.valueOf(s.nextId++);
            i.file = (i.type == 0 ? "img/" : "video/") + i.file;
        }
        return s;
    }

    static String pair(String a, String b) { return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a; }

    boolean areFriends(String a, String b) { return friendPairs.contains(pair(a, b)); }

    boolean follows(String phone, String counselorId) { return followPairs.contains(phone + "|" + counselorId); }

    Subject subject(int id) {
        for (Subject s : subjects) if (s.subjecId == id) return s;
        return null;
    }

    String subjectName(int id) {
        Subject s = subject(id);
        return s == null ? "" : s.name;
    }

    /** True when subject `id` is `wanted` or one of its children. */
    boolean inSubject(int id, int wanted) {
        Subject s = subject(id);
        return s != null && (s.subjecId == wanted || s.parent == wanted);
    }

    Teacher teacher(String id) {
        for (Teacher t : teachers) if (t.teacherId.equals(id)) return t;
        return null;
    }

    Student student(String id) {
        for (Student s : students) if (s.studentId.equals(id)) return s;
        return null;
    }

    Counselor counselor(String id) {
        for (Counselor c : counselors) if (c.counselorId.equals(id)) return c;
        return null;
    }

    boolean idTaken(String phone) {
        return userByPhone.containsKey(phone) || teacher(phone) != null || student(phone) != null || counselor(phone) != null;
    }

    List<Appraise> appraisalsOf(String teacherId) {
        List<Appraise> out = new ArrayList<Appraise>();
        for (Appraise a : appraisals) if (a.teacher.equals(teacherId)) out.add(a);
        return out;
    }

    /** The mean of the teacher's appraisal scores, one decimal; 0 when none. */
    double avgScore(String teacherId) {
        List<Appraise> list = appraisalsOf(teacherId);
        if (list.isEmpty()) return 0;
        int sum = 0;
        for (Appraise a : list) sum += a.score;
        return Math.round(sum * 10.0 / list.size()) / 10.0;
    }
}
