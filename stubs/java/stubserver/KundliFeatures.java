/*
 * Part of the stand-in for the app's servers, written for this project so the app can run
 * without the real ones. It is not an astrology engine.
 *
 * KundliFeatures: the replies of /v0.4/freekundli for the Kundli screen (f 1-56), each in the
 * shape the app's parser for that feature reads. Texts for f 57-79 are in Readings.
 */
package stubserver;

import java.util.Base64;
import java.util.Locale;

import static stubserver.KundliModel.*;

final class KundliFeatures {

    private KundliFeatures() {
    }

    /** The reply for feature f, or null when f is not a feature. */
    static String reply(String f, KundliModel m) {
        int n;
        try {
            n = Integer.parseInt(f.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        if (n == 1 || n == 4 || (n >= 8 && n <= 16) || (n >= 22 && n <= 36)) {
            return chart(n, m);
        }
        switch (n) {
            case 2: return planetDegrees(m);
            case 3: return bhavDegrees(m);
            case 5: return birthDetails(m);
            case 6: return mahadashas(m);
            case 7: return antardashas(m);
            case 17: return avakhada(m);
            case 18: return ghaat(m);
            case 19: case 20: case 21: return maitri(n, m);
            case 53: return shadBalExtended(m);
            case 54: return bhavBal(m);
            case 55: return grahDrishti(m);
            case 56: return bhavDrishti(m);
            default:
                break;
        }
        if (n >= 37 && n <= 45) {
            return varga(n, m);
        }
        if (n >= 46 && n <= 52) {
            return shadBal(n, m);
        }
        return Readings.reply(n, m);
    }

    // ---- charts (P-IMG: url, datastring, details) ---------------------------------------------

    static final String[] DIVISION_NAMES = {"Hora", "Drekkana", "Chaturthamsha", "Saptamsha", "Navamsha", "Dashamsha",
            "Dwadashamsha", "Shodashamsha", "Vimshamsha", "Chaturvimshamsha", "Saptavimshamsha", "Trimshamsha",
            "Khavedamsha", "Akshavedamsha", "Shashtiamsha"};

    static String chart(int f, KundliModel m) {
        int division = 1;
        int first;
        String title;
        if (f == 4) {
            division = 9;
        } else if (f >= 22) {
            division = DIVISIONS[f - 22];
        }
        int[] signs = new int[10];
        String[] names = new String[10];
        for (int p = 0; p < 9; p++) {
            signs[p] = divisional(m.lon[p], division);
            names[p] = ABBR[p];
        }
        signs[9] = divisional(m.asc, division);
        names[9] = "As";
        if (f >= 8 && f <= 16) {
            int p = f - 8;
            first = m.sign(p);
            title = PLANETS[p] + " Chart: " + PLANETS[p] + "'s sign " + SIGNS[first] + " taken as the first house.";
        } else {
            first = signs[9];
            String dn = division == 1 ? "Lagna Chart (D-1)"
                    : "D-" + division + " " + DIVISION_NAMES[indexOf(DIVISIONS, division)] + " Chart";
            title = dn + ": ascendant in " + SIGNS[first] + ".";
        }
        StringBuilder details = new StringBuilder(title);
        details.append(" Houses run anticlockwise from the top diamond; numbers are signs (1 Aries ... 12 Pisces).");
        if (division > 1) {
            details.append(" Moon in ").append(SIGNS[signs[MOON]]).append(", Sun in ").append(SIGNS[signs[SUN]]).append('.');
        }
        String b64 = Base64.getEncoder().encodeToString(ChartImage.png(first, signs, names));
        return new Json.Obj()
                .put("url", "")
                .put("datastring", "data:image/png;base64," + b64)
                .put("details", details.toString())
                .toString();
    }

    private static int indexOf(int[] a, int v) {
        for (int i = 0; i < a.length; i++) {
            if (a[i] == v) {
                return i;
            }
        }
        return 0;
    }

    // ---- basic details ------------------------------------------------------------------------

    static String planetDegrees(KundliModel m) {
        Json.Arr rows = new Json.Arr();
        rows.add(new Json.Obj().put("pln", "Ascendant").put("ras", SIGNS[m.ascSign()]).put("deg", dms(m.asc))
                .put("rcv", "-").put("nak", NAKSHATRAS[nakshatra(m.asc)]).put("nkp", String.valueOf(pada(m.asc))));
        for (int p = 0; p < 9; p++) {
            rows.add(new Json.Obj().put("pln", PLANETS[p]).put("ras", SIGNS[m.sign(p)]).put("deg", dms(m.lon[p]))
                    .put("rcv", m.retro[p] ? "R" : "D").put("nak", NAKSHATRAS[nakshatra(m.lon[p])])
                    .put("nkp", String.valueOf(pada(m.lon[p]))));
        }
        return rows.toString();
    }

    /** Equal bhavas from the ascendant degree: each bhava's middle is a cusp, its start 15° before. */
    static String bhavDegrees(KundliModel m) {
        Json.Arr rows = new Json.Arr();
        for (int h = 1; h <= 12; h++) {
            double mid = norm(m.asc + 30 * (h - 1));
            double start = norm(mid - 15);
            rows.add(new Json.Obj().put("sno", String.valueOf(h))
                    .put("hs_r", SIGNS[signOf(start)]).put("hs_d", dms(start))
                    .put("hm_r", SIGNS[signOf(mid)]).put("hm_d", dms(mid)));
        }
        return rows.toString();
    }

    /** P-KV5: "Label|Value" per zero-padded key. */
    static String birthDetails(KundliModel m) {
        String[][] rows = {
                {"Name", m.name.isEmpty() ? "-" : m.name.replace('|', '/')},
                {"Date of Birth", String.format(Locale.ROOT, "%02d/%02d/%04d", m.day, m.month, m.year)},
                {"Time of Birth", String.format(Locale.ROOT, "%02d:%02d:%02d", m.hour, m.minute, m.second)},
                {"Day of Birth", WEEKDAYS[m.weekday()]},
                {"Latitude", String.format(Locale.ROOT, "%.4f %s", Math.abs(m.latitude), m.latitude < 0 ? "S" : "N")},
                {"Longitude", String.format(Locale.ROOT, "%.4f %s", Math.abs(m.longitude), m.longitude < 0 ? "W" : "E")},
                {"Time Zone", "GMT " + (m.tz < 0 ? "-" : "+") + num(Math.abs(m.tz))},
                {"DST", (m.dst < 0 ? "-" : "+") + num(Math.abs(m.dst)) + " hours"},
                {"Ayanamsha", m.ayanamshaText()},
                {"Ascendant", SIGNS[m.ascSign()] + " " + dms(m.asc)},
                {"Ascendant Lord", PLANETS[SIGN_LORD[m.ascSign()]]},
                {"Sun Sign", SIGNS[m.sign(SUN)]},
                {"Moon Sign", SIGNS[m.sign(MOON)]},
                {"Nakshatra", NAKSHATRAS[nakshatra(m.lon[MOON])]},
                {"Nakshatra Pada", String.valueOf(pada(m.lon[MOON]))},
                {"Tithi", m.tithi()},
                {"Yoga", m.yoga()},
                {"Karan", m.karana()},
                {"Dasha at Birth", PLANETS[m.firstDashaLord()] + " (balance " + years(m.dashaBalanceYears()) + ")"},
                {"Sidereal Time", angle(m.siderealTimeDeg / 15.0).replace('°', 'h').replace('\'', 'm').replace('"', 's')},
                {"Julian Day", String.format(Locale.ROOT, "%.4f", m.jd)},
        };
        Json.Obj o = new Json.Obj();
        for (int i = 0; i < rows.length; i++) {
            o.put(String.format(Locale.ROOT, "%02d", i + 1), rows[i][0] + "|" + rows[i][1]);
        }
        return o.toString();
    }

    // ---- dashas -------------------------------------------------------------------------------

    static String mahadashas(KundliModel m) {
        Json.Arr rows = new Json.Arr();
        for (Period p : m.dashas()) {
            rows.add(new Json.Obj().put("planet", PLANETS[p.planet]).put("from", date(p.start)).put("to", date(p.end)));
        }
        return rows.toString();
    }

    static String antardashas(KundliModel m) {
        Json.Arr rows = new Json.Arr();
        for (Period p : m.dashas()) {
            Json.Arr ad = new Json.Arr();
            for (Period s : p.sub) {
                ad.add(new Json.Obj().put("planet", PLANETS[s.planet]).put("from", date(s.start)).put("to", date(s.end)));
            }
            rows.add(new Json.Obj().put("planet", PLANETS[p.planet]).put("from", date(p.start)).put("to", date(p.end))
                    .put("ad", ad));
        }
        return new Json.Obj().put("data", rows).toString();
    }

    // ---- chakras ------------------------------------------------------------------------------

    static final String[] DEITIES = {"Ashwini Kumaras", "Yama", "Agni", "Brahma", "Soma", "Rudra", "Aditi", "Brihaspati",
            "Sarpa", "Pitris", "Bhaga", "Aryaman", "Savitr", "Vishwakarma", "Vayu", "Indragni", "Mitra", "Indra",
            "Nirriti", "Apas", "Vishvedevas", "Vishnu", "Vasus", "Varuna", "Aja Ekapada", "Ahirbudhnya", "Pushan"};
    static final String[] YONI = {"Horse", "Elephant", "Sheep", "Serpent", "Serpent", "Dog", "Cat", "Sheep", "Cat", "Rat",
            "Rat", "Cow", "Buffalo", "Tiger", "Buffalo", "Tiger", "Deer", "Deer", "Dog", "Monkey", "Mongoose", "Monkey",
            "Lion", "Horse", "Lion", "Cow", "Elephant"};
    static final String[] GANA = {"Deva", "Manushya", "Rakshasa"};
    static final int[] GANA_OF = {0, 1, 2, 1, 0, 1, 0, 0, 2, 2, 1, 1, 0, 2, 0, 2, 0, 2, 2, 1, 1, 0, 2, 2, 1, 1, 0};
    static final String[] NADI = {"Adi", "Madhya", "Antya"};
    static final int[] NADI_CYCLE = {0, 1, 2, 2, 1, 0};
    static final String[] VARNA = {"Kshatriya", "Vaishya", "Shudra", "Brahmin"};
    static final String[] VASHYA = {"Chatushpad", "Chatushpad", "Manav", "Jalchar", "Vanchar", "Manav", "Manav", "Keet",
            "Manav", "Jalchar", "Manav", "Jalchar"};
    static final String[][] SYLLABLES = {
            {"Chu", "Che", "Cho", "La"}, {"Li", "Lu", "Le", "Lo"}, {"A", "I", "U", "E"}, {"O", "Va", "Vi", "Vu"},
            {"Ve", "Vo", "Ka", "Ki"}, {"Ku", "Gha", "Ng", "Chha"}, {"Ke", "Ko", "Ha", "Hi"}, {"Hu", "He", "Ho", "Da"},
            {"Di", "Du", "De", "Do"}, {"Ma", "Mi", "Mu", "Me"}, {"Mo", "Ta", "Ti", "Tu"}, {"Te", "To", "Pa", "Pi"},
            {"Pu", "Sha", "Na", "Tha"}, {"Pe", "Po", "Ra", "Ri"}, {"Ru", "Re", "Ro", "Ta"}, {"Ti", "Tu", "Te", "To"},
            {"Na", "Ni", "Nu", "Ne"}, {"No", "Ya", "Yi", "Yu"}, {"Ye", "Yo", "Bha", "Bhi"}, {"Bhu", "Dha", "Pha", "Dha"},
            {"Bhe", "Bho", "Ja", "Ji"}, {"Khi", "Khu", "Khe", "Kho"}, {"Ga", "Gi", "Gu", "Ge"}, {"Go", "Sa", "Si", "Su"},
            {"Se", "So", "Da", "Di"}, {"Du", "Tha", "Jha", "Da"}, {"De", "Do", "Cha", "Chi"}};
    static final String[] VARGAS = {"Garuda", "Marjar", "Simha", "Shwan", "Sarpa", "Mushak", "Mriga", "Mesha"};

    static String naamakshar(KundliModel m) {
        return SYLLABLES[nakshatra(m.lon[MOON])][pada(m.lon[MOON]) - 1];
    }

    /** Varga (0..7) of a name's first letter: vowels, k/g, c/j, retroflex th, t/d/n, p/b/m, y/r/l/v, s/h. */
    static int vargaOf(String syllable) {
        char c = Character.toLowerCase(syllable.charAt(0));
        if ("aeiou".indexOf(c) >= 0) return 0;
        if (c == 'k' || c == 'g' || syllable.startsWith("Ng")) return 1;
        if (c == 'c' || c == 'j') return 2;
        if (syllable.equals("Tha")) return 3;
        if (c == 't' || c == 'd' || c == 'n') return 4;
        if (c == 'p' || c == 'b' || c == 'm') return 5;
        if (c == 'y' || c == 'r' || c == 'l' || c == 'v') return 6;
        return 7;
    }

    static String avakhada(KundliModel m) {
        int nak = nakshatra(m.lon[MOON]);
        int moonSign = m.sign(MOON);
        String letter = naamakshar(m);
        return new Json.Obj()
                .put("Lagn/Asc", SIGNS[m.ascSign()])
                .put("Lagn/Asc Lord", PLANETS[SIGN_LORD[m.ascSign()]])
                .put("Rashi", SIGNS[moonSign])
                .put("Rashi Lord", PLANETS[SIGN_LORD[moonSign]])
                .put("Tithi", m.tithi())
                .put("Nakshatra", NAKSHATRAS[nak])
                .put("Nakshatra Lord", PLANETS[nakshatraLord(nak)])
                .put("Nakshatra Charan", String.valueOf(pada(m.lon[MOON])))
                .put("Nakshatra Diety", DEITIES[nak])
                .put("Yoga", m.yoga())
                .put("Karan", m.karana())
                .put("Varna", VARNA[moonSign % 4])
                .put("Yoni", YONI[nak])
                .put("Gana", GANA[GANA_OF[nak]])
                .put("Naadi", NADI[NADI_CYCLE[nak % 6]])
                .put("Vashya", VASHYA[moonSign])
                .put("Varga", VARGAS[vargaOf(letter)])
                .put("Janm Naamakshar", letter)
                .toString();
    }

    /** Ghaat chakra by Moon sign: month, tithi, day, nakshatra, yoga, karana, prahar, lagna sign. */
    static final String[][] GHAAT = {
            {"Kartik", "Nanda (1, 6, 11)", "Sunday", "Magha", "Vishkumbha", "Bava", "1", "Aries"},
            {"Margashirsha", "Purna (5, 10, 15)", "Saturday", "Hasta", "Shukla", "Shakuni", "4", "Taurus"},
            {"Ashadha", "Bhadra (2, 7, 12)", "Monday", "Swati", "Parigha", "Kaulava", "3", "Cancer"},
            {"Paush", "Bhadra (2, 7, 12)", "Wednesday", "Anuradha", "Vyaghata", "Naga", "1", "Libra"},
            {"Jyeshtha", "Jaya (3, 8, 13)", "Saturday", "Mula", "Dhriti", "Bava", "1", "Capricorn"},
            {"Bhadrapada", "Purna (5, 10, 15)", "Saturday", "Shravana", "Shula", "Kaulava", "1", "Pisces"},
            {"Magha", "Rikta (4, 9, 14)", "Thursday", "Shatabhisha", "Shukla", "Taitila", "4", "Virgo"},
            {"Ashwin", "Nanda (1, 6, 11)", "Friday", "Revati", "Vyatipata", "Gara", "1", "Taurus"},
            {"Shravana", "Jaya (3, 8, 13)", "Friday", "Bharani", "Vajra", "Taitila", "1", "Gemini"},
            {"Vaishakh", "Rikta (4, 9, 14)", "Tuesday", "Rohini", "Vaidhriti", "Shakuni", "4", "Leo"},
            {"Chaitra", "Jaya (3, 8, 13)", "Thursday", "Ardra", "Ganda", "Kimstughna", "3", "Scorpio"},
            {"Phalgun", "Purna (5, 10, 15)", "Friday", "Ashlesha", "Vajra", "Chatushpada", "4", "Aquarius"}};

    static String ghaat(KundliModel m) {
        String[] g = GHAAT[m.sign(MOON)];
        // The ghaat sign of a graha is taken here as the 8th sign from where it stands.
        String[] keys = {"Ghat Surya", "Ghat Chandra", "Ghat Mangal", "Ghat Budh", "Ghat Guru", "Ghat Shukra", "Ghat Shani", "Ghat Rahu"};
        Json.Obj o = new Json.Obj()
                .put("Ghat Month", g[0])
                .put("Ghat Tithi", g[1])
                .put("Ghat Day", g[2])
                .put("Ghat Nakshatr", g[3])
                .put("Ghat Yoga", g[4])
                .put("Ghat Karana", g[5])
                .put("Ghat Prahar", g[6])
                .put("Ghat Varga", VARGAS[(vargaOf(naamakshar(m)) + 5) % 8])
                .put("Ghat Lagn(As)", g[7]);
        for (int p = 0; p < 8; p++) {
            o.put(keys[p], SIGNS[(m.sign(p) + 7) % 12]);
        }
        return o.toString();
    }

    // ---- maitri -------------------------------------------------------------------------------

    static String maitri(int f, KundliModel m) {
        Json.Arr rows = new Json.Arr();
        for (int a = 0; a < 7; a++) {
            Json.Arr val = new Json.Arr();
            for (int b = 0; b < 7; b++) {
                if (a == b) {
                    val.add("-");
                } else if (f == 19) {
                    val.add(relationCode(m.compound(a, b)));
                } else if (f == 20) {
                    val.add(relationCode(NATURAL[a][b]));
                } else {
                    val.add(relationCode(m.temporal(a, b)));
                }
            }
            rows.add(new Json.Obj().put("name", PLANETS[a]).put("val", val));
        }
        return rows.toString();
    }

    // ---- varga (ashtakavarga) tables ----------------------------------------------------------

    static final String[] SIGN_SHORT = {"Ar", "Ta", "Ge", "Ca", "Le", "Vi", "Li", "Sc", "Sa", "Cp", "Aq", "Pi"};

    static String varga(int f, KundliModel m) {
        Json.Obj o = new Json.Obj();
        Json.Arr header = new Json.Arr().add("Planet");
        Json.Arr house = new Json.Arr().add("House");
        for (int s = 0; s < 12; s++) {
            header.add(SIGN_SHORT[s]);
            house.add(String.valueOf(m.houseOfSign(s)));
        }
        o.put("planet", header.add("Total"));
        o.put("house", house.add("-"));
        String[] keys = {"sun", "moon", "mars", "mercury", "jupiter", "venus", "saturn", "lagn"};
        String[] labels = {"Sun", "Moon", "Mars", "Mercury", "Jupiter", "Venus", "Saturn", "Lagn"};
        int[] total = new int[12];
        if (f == 37) {
            // Sarvashtak: each row is that graha's own ashtakavarga; the total (lagna excluded) is the sarva.
            int[] lagna = m.bhinna(7);
            o.put("lagn", row("Lagn", lagna));
            for (int p = 0; p < 7; p++) {
                int[] b = m.bhinna(p);
                for (int s = 0; s < 12; s++) {
                    total[s] += b[s];
                }
                o.put(keys[p], row(labels[p], b));
            }
        } else {
            int owner = new int[]{7, 0, 1, 2, 3, 4, 5, 6}[f - 38];
            for (int c = 0; c < 8; c++) {
                int[] b = new int[12];
                for (int s = 0; s < 12; s++) {
                    b[s] = m.bindu(owner, c, s);
                    total[s] += b[s];
                }
                o.put(keys[c], row(labels[c], b));
            }
        }
        o.put("total", row("Total", total));
        return o.toString();
    }

    private static Json.Arr row(String label, int[] v) {
        Json.Arr a = new Json.Arr().add(label);
        int sum = 0;
        for (int x : v) {
            a.add(String.valueOf(x));
            sum += x;
        }
        return a.add(String.valueOf(sum));
    }

    // ---- shad bal -----------------------------------------------------------------------------

    static String shadBal(int f, KundliModel m) {
        Json.Obj o = new Json.Obj();
        for (int p = 0; p < 7; p++) {
            o.put(String.valueOf(p + 1), num(m.shadBal(p)[f - 46]));
        }
        return o.toString();
    }

    /** Rows: shashtiamsa total, rupas, minimum rupas, ratio, rank, ishta phala, kashta phala. */
    static String shadBalExtended(KundliModel m) {
        double[] total = new double[7];
        double[] ratio = new double[7];
        for (int p = 0; p < 7; p++) {
            total[p] = m.totalShadBal(p);
            ratio[p] = total[p] / 60.0 / MIN_RUPAS[p];
        }
        Json.Obj[] rows = new Json.Obj[7];
        for (int r = 0; r < 7; r++) {
            rows[r] = new Json.Obj();
        }
        for (int p = 0; p < 7; p++) {
            int rank = 1;
            for (int q = 0; q < 7; q++) {
                if (ratio[q] > ratio[p] || (ratio[q] == ratio[p] && q < p)) {
                    rank++;
                }
            }
            double uchcha = m.uchchaBal(p), cheshta = m.cheshtaBal(p);
            String key = String.valueOf(p + 1);
            rows[0].put(key, num(total[p]));
            rows[1].put(key, num(total[p] / 60.0));
            rows[2].put(key, num(MIN_RUPAS[p]));
            rows[3].put(key, num(ratio[p]));
            rows[4].put(key, String.valueOf(rank));
            rows[5].put(key, num(Math.sqrt(uchcha * cheshta)));
            rows[6].put(key, num(Math.sqrt((60 - uchcha) * (60 - cheshta))));
        }
        Json.Obj o = new Json.Obj();
        for (int r = 0; r < 7; r++) {
            o.put(String.valueOf(r + 1), rows[r]);
        }
        return o.toString();
    }

    static String bhavBal(KundliModel m) {
        Json.Obj o = new Json.Obj();
        for (int h = 1; h <= 12; h++) {
            o.put(String.valueOf(h), num(m.bhavBal(h)));
        }
        return o.toString();
    }

    // ---- drishti ------------------------------------------------------------------------------

    static final String NOTE = "100% is a full aspect, 75% three quarters, 50% a half and 25% a quarter aspect,"
            + "Every graha aspects the 7th house from itself in full,"
            + "Mars also aspects the 4th and 8th; Jupiter, Rahu and Ketu the 5th and 9th; Saturn the 3rd and 10th in full,"
            + "- means no aspect";

    private static Json.Arr header() {
        Json.Arr a = new Json.Arr().add("Planets");
        for (int p = 0; p < 9; p++) {
            a.add(PLANETS[p]);
        }
        return a;
    }

    /** Row: the aspecting graha; columns: the graha aspected. */
    static String grahDrishti(KundliModel m) {
        Json.Obj o = new Json.Obj().put("planets", header());
        for (int a = 0; a < 9; a++) {
            Json.Arr row = new Json.Arr().add(PLANETS[a]);
            for (int b = 0; b < 9; b++) {
                row.add(a == b ? "-" : aspectText(m.aspectOnSign(a, m.sign(b))));
            }
            o.put(PLANETS[a].toUpperCase(Locale.ROOT), row);
        }
        return o.put("note", NOTE).toString();
    }

    /** Row: the house; columns: the aspect of each graha on it. */
    static String bhavDrishti(KundliModel m) {
        Json.Obj o = new Json.Obj().put("planets", header());
        for (int h = 1; h <= 12; h++) {
            Json.Arr row = new Json.Arr().add("Bhav " + h);
            for (int p = 0; p < 9; p++) {
                row.add(aspectText(m.aspectOnSign(p, m.signOfHouse(h))));
            }
            o.put(String.valueOf(h), row);
        }
        return o.put("note", NOTE).toString();
    }
}
