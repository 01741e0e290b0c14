// The stand-in backend's state: loaded from the data file, then changed by requests (tests may change it directly).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Data {

    public List<Worker> workers = new ArrayList<>();
    public List<Hospital> hospitals = new ArrayList<>();
    public List<Area> areas = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Record> records = new ArrayList<>();
    public List<Sign> signs = new ArrayList<>();
    public List<Settlement> settlements = new ArrayList<>();
    public List<JsonObject> changes = new ArrayList<>();
    public List<JsonObject> evaluations = new ArrayList<>();
    public List<JsonObject> courses = new ArrayList<>();
    public List<JsonObject> versions = new ArrayList<>();
    public List<JsonObject> feedbacks = new ArrayList<>();
    public JsonObject contract = new JsonObject();

    public static class Worker {
        public String phone;
        public String password;
        public String orderStatus = "1";
        public List<String> trainIds = new ArrayList<>();
        public JsonObject user = new JsonObject();
    }

    public static class Hospital {
        public String id;
        public String hospitalName;
        public String province;
        public String city;
    }

    public static class Area {
        public int id;
        public String name;
        public int pid;
    }

    public static class Order {
        public String orderId;
        public String worker;
        public String orderStatus;
        public String type;
        public String patientName;
        public String patientType;
        public String phone;
        public String gender;
        public String age;
        public String hostpital;
        public String department;
        public String bedNumber;
        public String serviceStartTime;
        public String serviceEndTime;
        public String manager;
        public String managerPhone;
        public String dayMoney;
        public String timeInterval;
    }

    public static class Record {
        public String orderId;
        public String startTime;
        public String ednTime;
    }

    public static class Sign {
        public String orderId;
        public String contractId;
        public String nursingImagePath;
        public String startTime;
    }

    public static class Settlement {
        public String orderId;
        public String money;
        public String dayMoney;
        public String startTime;
        public String endTime;
        public String arrivalTime;
        public String workDays;
    }

    public Worker worker(String phone) {
        return workers.stream().filter(w -> w.phone.equals(phone)).findFirst().orElse(null);
    }

    public Order order(String orderId) {
        return orders.stream().filter(o -> o.orderId.equals(orderId)).findFirst().orElse(null);
    }

    public static Data load(String file) throws IOException {
        Matcher m = Pattern.compile("\\{today([+-]\\d+)?}").matcher(Files.readString(Paths.get(file)));
        StringBuilder text = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(text, LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1))).toString());
        }
        m.appendTail(text);
        return new Gson().fromJson(text.toString(), Data.class);
    }
}
