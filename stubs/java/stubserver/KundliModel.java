/*
 * Part of the stand-in for the app's servers, written for this project so the app can run
 * without the real ones. It is not an astrology engine: positions come from mean motions on
 * circular orbits, and every rule below is a short, plain one, so that the app's screens show
 * values that follow from the birth data posted.
 *
 * KundliModel: the one small model behind every feature of /v0.4/freekundli.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class KundliModel {

    // Graha indexes used everywhere: 0 Sun, 1 Moon, 2 Mars, 3 Mercury, 4 Jupiter, 5 Venus,
    // 6 Saturn, 7 Rahu, 8 Ketu. Index 7 of the eight-column tables (ashtakavarga) is the lagna.
    static final int SUN = 0, MOON = 1, MARS = 2, MERCURY = 3, JUPITER = 4, VENUS = 5, SATURN = 6, RAHU = 7, KETU = 8;
    static final String[] PLANETS = {"Sun", "Moon", "Mars", "Mercury", "Jupiter", "Venus", "Saturn", "Rahu", "Ketu"};
    static final String[] ABBR = {"Su", "Mo", "Ma", "Me", "Ju", "Ve", "Sa", "Ra", "Ke"};
    static final String[] SIGNS = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio",
            "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
    static final int[] SIGN_LORD = {MARS, VENUS, MERCURY, MOON, SUN, MERCURY, VENUS, MARS, JUPITER, SATURN, SATURN, JUPITER};
    static final String[] NAKSHATRAS = {"Ashwini", "Bharani", "Krittika", "Rohini", "Mrigashira", "Ardra", "Punarvasu",
            "Pushya", "Ashlesha", "Magha", "Purva Phalguni", "Uttara Phalguni", "Hasta", "Chitra", "Swati", "Vishakha",
            "Anuradha", "Jyeshtha", "Mula", "Purva Ashadha", "Uttara Ashadha", "Shravana", "Dhanishta", "Shatabhisha",
            "Purva Bhadrapada", "Uttara Bhadrapada", "Revati"};
    static final double NAK = 360.0 / 27.0;

    /** Vimshottari order (from Ashwini) and years per graha index. */
    static final int[] DASHA_ORDER = {KETU, VENUS, SUN, MOON, MARS, RAHU, JUPITER, SATURN, MERCURY};
    static final double[] DASHA_YEARS = {6, 10, 7, 17, 16, 20, 19, 18, 7};

    /** Exaltation sign and degree of deep exaltation (debilitation is the opposite point). */
    static final int[] EXALT_SIGN = {0, 1, 9, 5, 3, 11, 6, 1, 7};
    static final double[] EXALT_DEG = {10, 3, 28, 15, 5, 27, 20, 20, 20};
    static final int[] MOOLATRIKONA = {4, 1, 0, 5, 8, 6, 10, -1, -1};

    /** Natural friendship among Sun..Saturn: 1 friend, 0 neutral, -1 enemy (row towards column). */
    static final int[][] NATURAL = {
            {0, 1, 1, 0, 1, -1, -1},
            {1, 0, 0, 1, 0, 0, 0},
            {1, 1, 0, -1, 1, 0, 0},
            {1, -1, 0, 0, 0, 1, 0},
            {1, 1, 1, -1, 0, -1, 0},
            {-1, -1, 0, 1, 0, 0, 1},
            {-1, -1, -1, 1, 0, 1, 0}};

    /** Ayanamsha at J2000 (degrees) per posted name; all grow by the same 50.29" a year. */
    static final String[] AYANAMSHA_NAMES = {"lahiri", "raman", "kp", "usha", "shriyukt", "bhasin", "deluce", "dk", "kpnew"};
    static final String[] AYANAMSHA_TITLES = {"Lahiri", "Raman", "KP", "Usha-Shashi", "Shri Yukteshwar", "J.N. Bhasin",
            "De Luce", "Djwal Khul", "KP New"};
    static final double[] AYANAMSHA_J2000 = {23.853, 22.410, 23.758, 20.057, 22.478, 22.762, 27.815, 28.359, 23.775};

    // Mean elements at J2000 and daily motions (heliocentric for the five planets, circular orbits).
    private static final double[] HELIO_L0 = {0, 0, -4.55343205, 252.25032350, 34.39644051, 181.97909950, 49.95424423};
    private static final double[] HELIO_N = {0, 0, 0.52402068, 4.09233445, 0.08308677, 1.60213034, 0.03346972};
    private static final double[] HELIO_A = {0, 0, 1.52371034, 0.38709927, 5.20288700, 0.72333566, 9.53667594};
    /** Mean geocentric daily motion, used to judge fast or slow motion. */
    static final double[] MEAN_SPEED = {0.9856, 13.1764, 0.5240, 0.9856, 0.0831, 0.9856, 0.0335, -0.0530, -0.0530};

    // ---- inputs -------------------------------------------------------------------------------
    final String name;
    final String dateText, timeText, tzText, dstText, latText, lonText;
    final int day, month, year, hour, minute, second;
    final double tz, dst, latitude, longitude;
    final int ayanamshaIndex;

    // ---- computed -----------------------------------------------------------------------------
    /** Julian day (UT) of birth, and of the local clock time (for dates shown to the user). */
    final double jd, jdLocal;
    final double ayanamsha;
    final double[] lon = new double[9];
    final double[] speed = new double[9];
    final boolean[] retro = new boolean[9];
    final double asc;
    final double siderealTimeDeg;

    private KundliModel(Map<String, String> form) {
        name = form.getOrDefault("name", "").trim();
        dateText = form.getOrDefault("d", "").trim();
        timeText = form.getOrDefault("t", "").trim();
        tzText = form.getOrDefault("tz", "").trim();
        dstText = form.getOrDefault("dst", "").trim();
        latText = form.getOrDefault("lat", "").trim();
        lonText = form.getOrDefault("lon", "").trim();

        String[] d = dateText.split("[/.-]");
        if (d.length != 3) {
            throw new IllegalArgumentException("date of birth must be dd/MM/yyyy");
        }
        day = Integer.parseInt(d[0].trim());
        month = Integer.parseInt(d[1].trim());
        year = Integer.parseInt(d[2].trim());
        if (day < 1 || day > 31 || month < 1 || month > 12 || year < 1 || year > 9999) {
            throw new IllegalArgumentException("date of birth out of range");
        }
        java.time.LocalDate.of(year, month, day); // throws DateTimeException for a day the month does not have
        String[] t = timeText.split(":");
        if (t.length < 2) {
            throw new IllegalArgumentException("time of birth must be HH:mm:ss");
        }
        hour = Integer.parseInt(t[0].trim());
        minute = Integer.parseInt(t[1].trim());
        second = t.length > 2 ? Integer.parseInt(t[2].trim()) : 0;
        if (hour < 0 || hour > 23 || minute < 0 || minute > 59 || second < 0 || second > 59) {
            throw new IllegalArgumentException("time of birth out of range");
        }
        tz = parseOffset(tzText.isEmpty() ? "+5.5" : tzText);
        dst = parseOffset(dstText.isEmpty() ? "+00:00" : dstText);
        latitude = Double.parseDouble(latText.isEmpty() ? "28.6166" : latText);
        longitude = Double.parseDouble(lonText.isEmpty() ? "77.2166" : lonText);
        if (Math.abs(latitude) > 89.9 || Math.abs(longitude) > 180 || Math.abs(tz) > 14 || Math.abs(dst) > 3) {
            throw new IllegalArgumentException("latitude, longitude, tz or dst out of range");
        }
        String ay = form.getOrDefault("ayanansha", "lahiri").trim().toLowerCase(Locale.ROOT);
        int ai = Arrays.asList(AYANAMSHA_NAMES).indexOf(ay);
        ayanamshaIndex = ai < 0 ? 0 : ai;

        double localHours = hour + minute / 60.0 + second / 3600.0;
        jdLocal = julianDay(year, month, day, localHours);
        jd = jdLocal - (tz + dst) / 24.0;
        double dd = jd - 2451545.0;
        ayanamsha = ayanamshaAt(dd);

        for (int p = 0; p < 9; p++) {
            double now = tropical(p, dd);
            double delta = signed(tropical(p, dd + 0.5) - tropical(p, dd - 0.5));
            lon[p] = norm(now - ayanamsha);
            speed[p] = delta;
            retro[p] = delta < 0;
        }
        // Ascendant from local sidereal time and latitude (obliquity 23.44).
        double lst = norm(280.46061837 + 360.98564736629 * dd + longitude);
        siderealTimeDeg = lst;
        double th = Math.toRadians(lst), eps = Math.toRadians(23.44), phi = Math.toRadians(latitude);
        double ascTropical = Math.toDegrees(Math.atan2(Math.cos(th),
                -(Math.sin(th) * Math.cos(eps) + Math.tan(phi) * Math.sin(eps))));
        asc = norm(ascTropical - ayanamsha);
    }

    /** Reads the posted birth data; IllegalArgumentException (or NumberFormatException) when it cannot. */
    static KundliModel from(Map<String, String> form) {
        return new KundliModel(form);
    }

    // ---- astronomy (mean motions) -------------------------------------------------------------

    double ayanamshaAt(double dd) {
        return AYANAMSHA_J2000[ayanamshaIndex] + (50.29 / 3600.0) * dd / 365.25;
    }

    /** Tropical geocentric longitude of graha p, dd days after J2000. */
    static double tropical(int p, double dd) {
        switch (p) {
            case SUN:
                return norm(280.46646 + 0.98564736 * dd);
            case MOON:
                return norm(218.3164477 + 13.17639648 * dd);
            case RAHU:
                return norm(125.0445479 - 0.0529537648 * dd);
            case KETU:
                return norm(125.0445479 - 0.0529537648 * dd + 180);
            default:
                double le = Math.toRadians(100.46457166 + 0.98560910 * dd);
                double lp = Math.toRadians(HELIO_L0[p] + HELIO_N[p] * dd);
                double x = HELIO_A[p] * Math.cos(lp) - Math.cos(le);
                double y = HELIO_A[p] * Math.sin(lp) - Math.sin(le);
                return norm(Math.toDegrees(Math.atan2(y, x)));
        }
    }

    /** Sidereal longitude of graha p at a Julian day, with this chart's ayanamsha. */
    double siderealAt(int p, double julianDay) {
        double dd = julianDay - 2451545.0;
        return norm(tropical(p, dd) - ayanamshaAt(dd));
    }

    static double julianDay(int y, int m, int d, double hours) {
        if (m <= 2) {
            y -= 1;
            m += 12;
        }
        int a = y / 100;
        int b = 2 - a + a / 4;
        return Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + d + b - 1524.5 + hours / 24.0;
    }

    /** dd-MM-yyyy of a Julian day (calendar date of its civil day). */
    static String date(double jdValue) {
        int[] c = calendar(jdValue);
        return String.format(Locale.ROOT, "%02d-%02d-%04d", c[0], c[1], c[2]);
    }

    /** {day, month, year} of a Julian day. */
    static int[] calendar(double jdValue) {
        double j = jdValue + 0.5;
        long z = (long) Math.floor(j);
        long a = z;
        if (z >= 2299161) {
            long alpha = (long) Math.floor((z - 1867216.25) / 36524.25);
            a = z + 1 + alpha - alpha / 4;
        }
        long b = a + 1524;
        long c = (long) Math.floor((b - 122.1) / 365.25);
        long dd = (long) Math.floor(365.25 * c);
        long e = (long) Math.floor((b - dd) / 30.6001);
        int dayOut = (int) (b - dd - (long) Math.floor(30.6001 * e));
        int monthOut = (int) (e < 14 ? e - 1 : e - 13);
        int yearOut = (int) (monthOut > 2 ? c - 4716 : c - 4715);
        return new int[]{dayOut, monthOut, yearOut};
    }

    /** "+5.5", "5.5", "+05:30", "-1:0" as hours. */
    static double parseOffset(String s) {
        String v = s.trim();
        double sign = 1;
        if (v.startsWith("+")) {
            v = v.substring(1);
        } else if (v.startsWith("-")) {
            sign = -1;
            v = v.substring(1);
        }
        v = v.trim();
        if (v.contains(":")) {
            String[] hm = v.split(":");
            double h = Double.parseDouble(hm[0].trim());
            double m = hm.length > 1 && !hm[1].trim().isEmpty() ? Double.parseDouble(hm[1].trim()) : 0;
            return sign * (h + m / 60.0);
        }
        return sign * Double.parseDouble(v);
    }

    static double norm(double x) {
        double r = x % 360.0;
        return r < 0 ? r + 360.0 : r;
    }

    static double signed(double x) {
        double r = norm(x);
        return r > 180 ? r - 360 : r;
    }

    /** Angular distance 0..180. */
    static double dist(double a, double b) {
        return Math.abs(signed(a - b));
    }

    // ---- placements ---------------------------------------------------------------------------

    static int signOf(double l) {
        return (int) Math.floor(norm(l) / 30.0) % 12;
    }

    int sign(int p) {
        return signOf(lon[p]);
    }

    int ascSign() {
        return signOf(asc);
    }

    /** Whole-sign house (1..12) of a sign. */
    int houseOfSign(int s) {
        return (s - ascSign() + 12) % 12 + 1;
    }

    int house(int p) {
        return houseOfSign(sign(p));
    }

    int signOfHouse(int h) {
        return (ascSign() + h - 1) % 12;
    }

    int lordOfHouse(int h) {
        return SIGN_LORD[signOfHouse(h)];
    }

    static int nakshatra(double l) {
        return (int) Math.floor(norm(l) / NAK) % 27;
    }

    static int pada(double l) {
        return (int) Math.floor((norm(l) % NAK) / (NAK / 4)) + 1;
    }

    static int nakshatraLord(int nak) {
        return DASHA_ORDER[nak % 9];
    }

    /** Degrees within the sign as 12°34'56". */
    static String dms(double l) {
        double v = norm(l) % 30.0;
        int total = (int) Math.floor(v * 3600 + 1e-6);
        return String.format(Locale.ROOT, "%02d°%02d'%02d\"", total / 3600, (total / 60) % 60, total % 60);
    }

    /** An angle as d°mm'ss" (not reduced to a sign). */
    static String angle(double v) {
        int total = (int) Math.floor(Math.abs(v) * 3600 + 1e-6);
        return String.format(Locale.ROOT, "%s%d°%02d'%02d\"", v < 0 ? "-" : "", total / 3600, (total / 60) % 60, total % 60);
    }

    static String num(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    // ---- dignity and friendship ---------------------------------------------------------------

    /** Relation of a towards b among Sun..Saturn: 2 GF, 1 F, 0 N, -1 E, -2 GE (five-fold). */
    int compound(int a, int b) {
        return NATURAL[a][b] + temporal(a, b);
    }

    /** Temporal friendship: b in the 2nd, 3rd, 4th, 10th, 11th or 12th sign from a. */
    int temporal(int a, int b) {
        int distance = (sign(b) - sign(a) + 12) % 12 + 1;
        return (distance == 2 || distance == 3 || distance == 4 || distance >= 10) ? 1 : -1;
    }

    static String relationCode(int r) {
        switch (r) {
            case 2: return "GF";
            case 1: return "F";
            case 0: return "N";
            case -1: return "E";
            default: return "GE";
        }
    }

    /** Dignity of graha p in a sign s: its name and a small weight (for sthan bal). */
    String dignity(int p, int s) {
        if (EXALT_SIGN[p] == s) {
            return "Exalted";
        }
        if ((EXALT_SIGN[p] + 6) % 12 == s) {
            return "Debilitated";
        }
        if (p >= RAHU) {
            return "Neutral";
        }
        if (MOOLATRIKONA[p] == s) {
            return "Moolatrikona";
        }
        if (SIGN_LORD[s] == p) {
            return "Own Sign";
        }
        switch (compound(p, SIGN_LORD[s])) {
            case 2: return "Great Friend's Sign";
            case 1: return "Friend's Sign";
            case 0: return "Neutral Sign";
            case -1: return "Enemy's Sign";
            default: return "Great Enemy's Sign";
        }
    }

    String dignity(int p) {
        return dignity(p, sign(p));
    }

    static double dignityPoints(String dignity) {
        switch (dignity) {
            case "Exalted": return 60;
            case "Moolatrikona": return 45;
            case "Own Sign": return 30;
            case "Great Friend's Sign": return 22.5;
            case "Friend's Sign": return 15;
            case "Neutral Sign": return 7.5;
            case "Enemy's Sign": return 3.75;
            case "Great Enemy's Sign": return 1.875;
            default: return 0;
        }
    }

    static boolean benefic(int p) {
        return p == MOON || p == MERCURY || p == JUPITER || p == VENUS;
    }

    // ---- aspects (grah drishti) ---------------------------------------------------------------

    /** Aspect strength (0, 25, 50, 75, 100) of graha p on the house `distance` signs from it (1 = its own). */
    static int aspect(int p, int distance) {
        if (distance == 7) {
            return 100;
        }
        if (p == MARS && (distance == 4 || distance == 8)) {
            return 100;
        }
        if ((p == JUPITER || p == RAHU || p == KETU) && (distance == 5 || distance == 9)) {
            return 100;
        }
        if (p == SATURN && (distance == 3 || distance == 10)) {
            return 100;
        }
        switch (distance) {
            case 3: case 10: return 25;
            case 5: case 9: return 50;
            case 4: case 8: return 75;
            default: return 0;
        }
    }

    int aspectOnSign(int p, int s) {
        return aspect(p, (s - sign(p) + 12) % 12 + 1);
    }

    static String aspectText(int strength) {
        switch (strength) {
            case 100: return "100%";
            case 75: return " 75%";
            case 50: return " 50%";
            case 25: return " 25%";
            default: return "-";
        }
    }

    // ---- divisional charts --------------------------------------------------------------------

    static final int[] DIVISIONS = {2, 3, 4, 7, 9, 10, 12, 16, 20, 24, 27, 30, 40, 45, 60};

    /** Sign (0..11) of a sidereal longitude in the D-n chart, by the usual division rules. */
    static int divisional(double l, int n) {
        int s = signOf(l);
        double deg = norm(l) % 30.0;
        if (n == 1) {
            return s;
        }
        if (n == 30) {
            boolean odd = s % 2 == 0;
            if (odd) {
                return deg < 5 ? 0 : deg < 10 ? 10 : deg < 18 ? 8 : deg < 25 ? 2 : 6;
            }
            return deg < 5 ? 1 : deg < 12 ? 5 : deg < 20 ? 11 : deg < 25 ? 9 : 7;
        }
        int k = (int) Math.floor(deg / (30.0 / n));
        if (k >= n) {
            k = n - 1;
        }
        boolean odd = s % 2 == 0; // Aries (index 0) is the first, odd sign
        int quality = s % 3;      // 0 movable, 1 fixed, 2 dual
        int element = s % 4;      // 0 fire, 1 earth, 2 air, 3 water
        int start;
        switch (n) {
            case 2:
                return odd ? (k == 0 ? 4 : 3) : (k == 0 ? 3 : 4);
            case 3: start = s; return (start + 4 * k) % 12;
            case 4: start = s; return (start + 3 * k) % 12;
            case 7: start = odd ? s : (s + 6) % 12; break;
            case 9: start = new int[]{0, 9, 6, 3}[element]; break;
            case 10: start = odd ? s : (s + 8) % 12; break;
            case 12: start = s; break;
            case 16: start = new int[]{0, 4, 8}[quality]; break;
            case 20: start = new int[]{0, 8, 4}[quality]; break;
            case 24: start = odd ? 4 : 3; break;
            case 27: start = new int[]{0, 3, 6, 9}[element]; break;
            case 40: start = odd ? 0 : 6; break;
            case 45: start = new int[]{0, 4, 8}[quality]; break;
            default: start = s; break;
        }
        return (start + k) % 12;
    }

    // ---- panchang-like figures ----------------------------------------------------------------

    static final String[] TITHI_NAMES = {"Pratipada", "Dwitiya", "Tritiya", "Chaturthi", "Panchami", "Shashthi",
            "Saptami", "Ashtami", "Navami", "Dashami", "Ekadashi", "Dwadashi", "Trayodashi", "Chaturdashi"};
    static final String[] YOGAS = {"Vishkumbha", "Priti", "Ayushman", "Saubhagya", "Shobhana", "Atiganda", "Sukarma",
            "Dhriti", "Shula", "Ganda", "Vriddhi", "Dhruva", "Vyaghata", "Harshana", "Vajra", "Siddhi", "Vyatipata",
            "Variyan", "Parigha", "Shiva", "Siddha", "Sadhya", "Shubha", "Shukla", "Brahma", "Indra", "Vaidhriti"};
    static final String[] MOVABLE_KARANAS = {"Bava", "Balava", "Kaulava", "Taitila", "Gara", "Vanija", "Vishti"};
    static final String[] WEEKDAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    double elongation() {
        return norm(lon[MOON] - lon[SUN]);
    }

    int tithiIndex() {
        return (int) Math.floor(elongation() / 12.0) % 30;
    }

    String tithi() {
        int i = tithiIndex();
        if (i == 14) {
            return "Shukla Purnima";
        }
        if (i == 29) {
            return "Krishna Amavasya";
        }
        return (i < 15 ? "Shukla " : "Krishna ") + TITHI_NAMES[i % 15];
    }

    String yoga() {
        return YOGAS[(int) Math.floor(norm(lon[SUN] + lon[MOON]) / NAK) % 27];
    }

    String karana() {
        int k = (int) Math.floor(elongation() / 6.0) % 60;
        if (k == 0) {
            return "Kimstughna";
        }
        if (k >= 57) {
            return new String[]{"Shakuni", "Chatushpada", "Naga"}[k - 57];
        }
        return MOVABLE_KARANAS[(k - 1) % 7];
    }

    int weekday() {
        return (int) (Math.floor(jdLocal + 1.5) % 7);
    }

    /** True when the Sun is above the horizon (it lies in the half of the zodiac from the 7th to the 12th house). */
    boolean dayBirth() {
        return norm(lon[SUN] - asc) >= 180;
    }

    // ---- Vimshottari --------------------------------------------------------------------------

    static final class Period {
        final int planet;
        final double start, end;
        final List<Period> sub = new ArrayList<>();

        Period(int planet, double start, double end) {
            this.planet = planet;
            this.start = start;
            this.end = end;
        }
    }

    /** Fraction of the Moon's nakshatra already passed at birth. */
    double moonNakshatraPassed() {
        return (lon[MOON] % NAK) / NAK;
    }

    int firstDashaLord() {
        return nakshatraLord(nakshatra(lon[MOON]));
    }

    /** Years of the first mahadasha left at birth. */
    double dashaBalanceYears() {
        return (1 - moonNakshatraPassed()) * DASHA_YEARS[firstDashaLord()];
    }

    /** The nine mahadashas from birth, each with its antardashas; the first starts at birth. */
    List<Period> dashas() {
        List<Period> out = new ArrayList<>();
        int first = firstDashaLord();
        int idx = indexInOrder(first);
        double year = 365.25;
        double start = jdLocal - moonNakshatraPassed() * DASHA_YEARS[first] * year;
        for (int i = 0; i < 9; i++) {
            int lord = DASHA_ORDER[(idx + i) % 9];
            double end = start + DASHA_YEARS[lord] * year;
            Period md = new Period(lord, Math.max(start, jdLocal), end);
            double subStart = start;
            int subIdx = indexInOrder(lord);
            for (int j = 0; j < 9; j++) {
                int subLord = DASHA_ORDER[(subIdx + j) % 9];
                double subEnd = subStart + DASHA_YEARS[lord] * DASHA_YEARS[subLord] / 120.0 * year;
                if (subEnd > jdLocal) {
                    md.sub.add(new Period(subLord, Math.max(subStart, jdLocal), subEnd));
                }
                subStart = subEnd;
            }
            out.add(md);
            start = end;
        }
        return out;
    }

    private static int indexInOrder(int planet) {
        for (int i = 0; i < 9; i++) {
            if (DASHA_ORDER[i] == planet) {
                return i;
            }
        }
        return 0;
    }

    static String years(double y) {
        int whole = (int) Math.floor(y);
        double restMonths = (y - whole) * 12;
        int months = (int) Math.floor(restMonths);
        int days = (int) Math.floor((restMonths - months) * 30.4375);
        return whole + "y " + months + "m " + days + "d";
    }

    // ---- ashtakavarga -------------------------------------------------------------------------

    /**
     * Benefic places (houses counted from each contributor) of the standard tables. First index:
     * the chart owner (0..6 Sun..Saturn, 7 Lagna); second: the contributor (same order).
     */
    static final int[][][] BAV = {
            { // Sun
                    {1, 2, 4, 7, 8, 9, 10, 11}, {3, 6, 10, 11}, {1, 2, 4, 7, 8, 9, 10, 11}, {3, 5, 6, 9, 10, 11, 12},
                    {5, 6, 9, 11}, {6, 7, 12}, {1, 2, 4, 7, 8, 9, 10, 11}, {3, 4, 6, 10, 11, 12}},
            { // Moon
                    {3, 6, 7, 8, 10, 11}, {1, 3, 6, 7, 10, 11}, {2, 3, 5, 6, 9, 10, 11}, {1, 3, 4, 5, 7, 8, 10, 11},
                    {1, 4, 7, 8, 10, 11, 12}, {3, 4, 5, 7, 9, 10, 11}, {3, 5, 6, 11}, {3, 6, 10, 11}},
            { // Mars
                    {3, 5, 6, 10, 11}, {3, 6, 11}, {1, 2, 4, 7, 8, 10, 11}, {3, 5, 6, 11},
                    {6, 10, 11, 12}, {6, 8, 11, 12}, {1, 4, 7, 8, 9, 10, 11}, {1, 3, 6, 10, 11}},
            { // Mercury
                    {5, 6, 9, 11, 12}, {2, 4, 6, 8, 10, 11}, {1, 2, 4, 7, 8, 9, 10, 11}, {1, 3, 5, 6, 9, 10, 11, 12},
                    {6, 8, 11, 12}, {1, 2, 3, 4, 5, 8, 9, 11}, {1, 2, 4, 7, 8, 9, 10, 11}, {1, 2, 4, 6, 8, 10, 11}},
            { // Jupiter
                    {1, 2, 3, 4, 7, 8, 9, 10, 11}, {2, 5, 7, 9, 11}, {1, 2, 4, 7, 8, 10, 11}, {1, 2, 4, 5, 6, 9, 10, 11},
                    {1, 2, 3, 4, 7, 8, 10, 11}, {2, 5, 6, 9, 10, 11}, {3, 5, 6, 12}, {1, 2, 4, 5, 6, 7, 9, 10, 11}},
            { // Venus
                    {8, 11, 12}, {1, 2, 3, 4, 5, 8, 9, 11, 12}, {3, 5, 6, 9, 11, 12}, {3, 5, 6, 9, 11},
                    {5, 8, 9, 10, 11}, {1, 2, 3, 4, 5, 8, 9, 10, 11}, {3, 4, 5, 8, 9, 10, 11}, {1, 2, 3, 4, 5, 8, 9, 11}},
            { // Saturn
                    {1, 2, 4, 7, 8, 10, 11}, {3, 6, 11}, {3, 5, 6, 10, 11, 12}, {6, 8, 9, 10, 11, 12},
                    {5, 6, 11, 12}, {6, 11, 12}, {3, 5, 6, 11}, {1, 3, 4, 6, 10, 11}},
            { // Lagna
                    {3, 4, 6, 10, 11, 12}, {3, 6, 10, 11, 12}, {1, 3, 6, 10, 11}, {1, 2, 4, 6, 8, 10, 11},
                    {1, 2, 4, 5, 6, 7, 9, 10, 11}, {1, 2, 3, 4, 5, 8, 9}, {1, 3, 4, 6, 10, 11}, {3, 6, 10, 11}}};

    /** Sign of contributor c (0..6 grahas, 7 lagna). */
    int contributorSign(int c) {
        return c == 7 ? ascSign() : sign(c);
    }

    /** Bindu (0/1) that contributor c gives in sign s of owner o's ashtakavarga. */
    int bindu(int owner, int c, int s) {
        int distance = (s - contributorSign(c) + 12) % 12 + 1;
        for (int h : BAV[owner][c]) {
            if (h == distance) {
                return 1;
            }
        }
        return 0;
    }

    /** Bindus of owner o per sign (its bhinnashtakavarga). */
    int[] bhinna(int owner) {
        int[] out = new int[12];
        for (int s = 0; s < 12; s++) {
            for (int c = 0; c < 8; c++) {
                out[s] += bindu(owner, c, s);
            }
        }
        return out;
    }

    // ---- shad bal -----------------------------------------------------------------------------

    static final double[] NAISARGIK = {60.00, 51.43, 17.14, 25.71, 34.29, 42.86, 8.57};
    static final double[] MIN_RUPAS = {5, 6, 5, 7, 6.5, 5.5, 5};
    /** House where each of Sun..Saturn has full directional strength. */
    static final int[] DIG_HOUSE = {10, 4, 10, 1, 1, 4, 7};

    double uchchaBal(int p) {
        double debilitation = norm(EXALT_SIGN[p] * 30 + EXALT_DEG[p] + 180);
        return dist(lon[p], debilitation) / 3.0;
    }

    double sthanBal(int p) {
        int h = house(p);
        double kendradi = (h % 3 == 1) ? 60 : (h % 3 == 2) ? 30 : 15;
        double vargas = dignityPoints(dignity(p, sign(p))) + dignityPoints(dignity(p, divisional(lon[p], 9)));
        return uchchaBal(p) + vargas + kendradi;
    }

    double digBal(int p) {
        double strongPoint = norm(asc + 30 * (DIG_HOUSE[p] - 1));
        return 60 * (1 - dist(lon[p], strongPoint) / 180.0);
    }

    double kalBal(int p) {
        // Closeness of the Sun to the midheaven (house 10 cusp, asc + 270) stands for "day strength".
        double dayStrength = 60 * (1 - dist(lon[SUN], norm(asc + 270)) / 180.0);
        double nathonnata = (p == MERCURY) ? 60 : (p == SUN || p == JUPITER || p == VENUS) ? dayStrength : 60 - dayStrength;
        double moonPhase = dist(lon[MOON], lon[SUN]) / 3.0;
        double paksha = benefic(p) ? moonPhase : 60 - moonPhase;
        return nathonnata + paksha;
    }

    double cheshtaBal(int p) {
        if (p == SUN) {
            double tropicalSun = norm(lon[SUN] + ayanamsha);
            return 30 + 30 * Math.sin(Math.toRadians(tropicalSun));
        }
        if (p == MOON) {
            return dist(lon[MOON], lon[SUN]) / 3.0;
        }
        double ratio = speed[p] / MEAN_SPEED[p];
        return Math.max(0, Math.min(60, 30 * (2 - ratio)));
    }

    double drikBal(int p) {
        double sum = 0;
        for (int q = 0; q < 7; q++) {
            if (q == p) {
                continue;
            }
            double v = aspectOnSign(q, sign(p)) * 0.6;
            sum += benefic(q) ? v : -v;
        }
        return sum / 4.0;
    }

    double[] shadBal(int p) {
        double[] v = {sthanBal(p), digBal(p), kalBal(p), cheshtaBal(p), NAISARGIK[p], drikBal(p), 0};
        v[6] = v[0] + v[1] + v[2] + v[3] + v[4] + v[5];
        return v;
    }

    double totalShadBal(int p) {
        return shadBal(p)[6];
    }

    /** Bhav bal of house h: its lord's shad bal, the house's own directional strength and the aspects on it. */
    double bhavBal(int h) {
        int s = signOfHouse(h);
        double lord = totalShadBal(SIGN_LORD[s]);
        int strongHouse;
        if (s == 2 || s == 5 || s == 6 || s == 10) {
            strongHouse = 1;            // human signs
        } else if (s == 3 || s == 11) {
            strongHouse = 4;            // water signs
        } else if (s == 7) {
            strongHouse = 7;            // Scorpio
        } else {
            strongHouse = 10;           // quadruped signs, Sagittarius, Capricorn
        }
        int gap = Math.abs(h - strongHouse);
        gap = Math.min(gap, 12 - gap);
        double dig = 60 - 10 * gap;
        double drishti = 0;
        for (int q = 0; q < 7; q++) {
            double v = aspectOnSign(q, s) * 0.6;
            drishti += benefic(q) ? v : -v;
        }
        return lord + dig + drishti / 4.0;
    }

    // ---- yogas and doshas ---------------------------------------------------------------------

    static final int[] MANGLIK_HOUSES = {1, 2, 4, 7, 8, 12};

    static boolean manglikHouse(int h) {
        for (int m : MANGLIK_HOUSES) {
            if (m == h) {
                return true;
            }
        }
        return false;
    }

    /** House of Mars counted from sign s. */
    int marsFrom(int s) {
        return (sign(MARS) - s + 12) % 12 + 1;
    }

    /** Percentage: 50 from lagna, 25 from the Moon, 25 from Venus; halved when Mars is in its own or exaltation sign. */
    int manglikPercent() {
        int pct = 0;
        if (manglikHouse(house(MARS))) {
            pct += 50;
        }
        if (manglikHouse(marsFrom(sign(MOON)))) {
            pct += 25;
        }
        if (manglikHouse(marsFrom(sign(VENUS)))) {
            pct += 25;
        }
        if (manglikCancelled()) {
            pct /= 2;
        }
        return pct;
    }

    boolean manglikCancelled() {
        int s = sign(MARS);
        return s == 0 || s == 7 || s == 9;
    }

    /** How many of Sun..Saturn lie on the Rahu-to-Ketu side (forward from Rahu). */
    int grahasRahuToKetu() {
        int n = 0;
        for (int p = 0; p < 7; p++) {
            if (norm(lon[p] - lon[RAHU]) < 180) {
                n++;
            }
        }
        return n;
    }

    static final String[] KAALSARP_TYPES = {"Anant", "Kulik", "Vasuki", "Shankhpal", "Padma", "Mahapadma", "Takshak",
            "Karkotak", "Shankhchood", "Ghatak", "Vishdhar", "Sheshnag"};

    /** Saturn's sign counted from the natal Moon at Julian day j (1..12). */
    int saturnFromMoon(double j) {
        return (signOf(siderealAt(SATURN, j)) - sign(MOON) + 12) % 12 + 1;
    }

    /** Sadesati periods (Saturn in the 12th, 1st or 2nd from the Moon) from birth for 100 years, as {start, end} Julian days. */
    List<double[]> sadesatiPeriods() {
        List<double[]> out = new ArrayList<>();
        double step = 5;
        double start = -1;
        double lastIn = -1;
        for (double j = jdLocal; j < jdLocal + 100 * 365.25; j += step) {
            int h = saturnFromMoon(j);
            boolean in = h == 12 || h == 1 || h == 2;
            if (in) {
                if (start < 0) {
                    start = j;
                } else if (j - lastIn > 400) {
                    out.add(new double[]{start, lastIn});
                    start = j;
                }
                lastIn = j;
            }
        }
        if (start >= 0) {
            out.add(new double[]{start, lastIn});
        }
        return out;
    }

    static double todayJd() {
        java.time.LocalDate d = java.time.LocalDate.now();
        return julianDay(d.getYear(), d.getMonthValue(), d.getDayOfMonth(), 12);
    }

    /** Sum of ayanamsha title and value for display. */
    String ayanamshaText() {
        return AYANAMSHA_TITLES[ayanamshaIndex] + " " + angle(ayanamsha);
    }

    static String ordinal(int n) {
        if (n % 100 >= 11 && n % 100 <= 13) {
            return n + "th";
        }
        switch (n % 10) {
            case 1: return n + "st";
            case 2: return n + "nd";
            case 3: return n + "rd";
            default: return n + "th";
        }
    }
}
