/*
 * Part of the stand-in for the app's servers, written for this project so the app can run
 * without the real ones. It is not an astrology engine: the texts are short stock sentences
 * chosen by the placements that KundliModel computes.
 *
 * Readings: replies of /v0.4/freekundli for predictions (f 57-66), remedies (f 67-71, 75-79)
 * and the three MISC pages (f 72-74).
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;

import static stubserver.KundliModel.*;

final class Readings {

    private Readings() {
    }

    static String reply(int f, KundliModel m) {
        switch (f) {
            case 57: return array(nature(m));
            case 58: return array(character(m));
            case 59: return array(childhood(m));
            case 60: return array(youth(m));
            case 61: return array(career(m));
            case 62: return array(partner(m));
            case 63: return array(health(m));
            case 64: return kaalSarp(m);
            case 65: return manglik(m);
            case 66: return sadesati(m);
            case 67: return kaalSarpRemedies(m);
            case 68: return manglikRemedies(m);
            case 69: return sadesatiRemedies(m);
            case 70: return luckyStones(m);
            case 71: return healthStone(m);
            case 72: return kundliMisc(m);
            case 73: return predictionMisc(m);
            case 74: return remediesMisc(m);
            case 75: return educationStone(m);
            case 76: return stonesToAvoid(m);
            case 77: return planetRemedies(m);
            case 78: return rudraksha(m);
            case 79: return yantra(m);
            default: return null;
        }
    }

    // ---- small tables -------------------------------------------------------------------------

    static final String[] SIGN_TRAITS = {
            "energetic, direct and quick to start new things; you like to lead and dislike waiting",
            "steady, patient and practical; you value comfort, security and things that last",
            "curious, talkative and adaptable; you learn fast and enjoy variety",
            "caring, protective and sensitive; home and family matter deeply to you",
            "confident, generous and warm; you like to be seen and to take charge",
            "careful, analytical and helpful; you notice the details others miss",
            "polite, fair-minded and sociable; you seek balance and good company",
            "intense, private and determined; you feel deeply and rarely give up",
            "optimistic, frank and freedom-loving; you look for meaning and wide horizons",
            "disciplined, ambitious and reserved; you build slowly and surely",
            "independent, inventive and humane; you think for yourself and care for the group",
            "gentle, imaginative and compassionate; you sense moods and help quietly"};
    static final String[] ELEMENT_TEXT = {
            "As a fire sign it gives drive and enthusiasm.",
            "As an earth sign it gives patience and a practical sense.",
            "As an air sign it gives ideas and an easy way with people.",
            "As a water sign it gives feeling, intuition and loyalty."};
    static final String[] QUALITY_TEXT = {
            "Being a movable sign, it makes you act quickly and welcome change.",
            "Being a fixed sign, it makes you steady, loyal and slow to change your mind.",
            "Being a dual sign, it makes you flexible and able to see both sides."};
    static final String[] HOUSE_TOPIC = {"self and body", "wealth, speech and family", "courage, effort and siblings",
            "home, mother and inner peace", "children, learning and creativity", "health, service and rivals",
            "partner and marriage", "longevity and hidden matters", "fortune, faith and teachers",
            "career and public standing", "gains, friends and hopes", "expenses, rest and far places"};
    static final String[] PLANET_KEY = {"authority, self-respect and the father", "the mind, feelings and the mother",
            "energy, courage and property", "intellect, speech and trade", "wisdom, teachers and children",
            "love, comfort and the arts", "discipline, hard work and endurance",
            "ambition, foreign things and sudden change", "detachment, research and the inner life"};
    static final String[] CAREER_FIELDS = {"government, administration, medicine and leadership roles",
            "hospitality, nursing, food, travel and work with the public",
            "engineering, police and defence, surgery, sports and real estate",
            "commerce, accounts, writing, media and software",
            "teaching, law, banking, counselling and religious work",
            "arts, design, fashion, film, music and luxury goods",
            "industry, mining, agriculture, labour management and long-term research",
            "technology, aviation, foreign trade and new fields",
            "spiritual work, healing, research and technical specialisation"};
    static final String[] BODY = {"head and face", "face, throat and neck", "shoulders, arms and lungs",
            "chest and stomach", "heart and spine", "digestion and intestines", "kidneys and lower back",
            "reproductive and excretory organs", "hips and thighs", "knees, joints and bones",
            "calves, ankles and circulation", "feet and lymph"};
    static final String[] CONSTITUTION = {"pitta (heat) nature: avoid overwork, anger and very spicy food",
            "kapha (steadiness) nature: keep moving and avoid heavy, oily food", "vata (air) nature: keep regular hours and warm meals",
            "kapha (water) nature: avoid cold, damp places and too much sweet food"};
    static final String[] GANA_TEXT = {"Deva gana makes you gentle, principled and kind.",
            "Manushya gana gives you a balanced, worldly and sensible nature.",
            "Rakshasa gana makes you bold, strong-willed and fearless under pressure."};

    static final String[] GEMS = {"Ruby", "Pearl", "Red Coral", "Emerald", "Yellow Sapphire", "Diamond", "Blue Sapphire",
            "Hessonite (Gomed)", "Cat's Eye"};
    static final String[] FINGER = {"ring", "little", "ring", "little", "index", "middle", "middle", "middle", "little"};
    static final String[] METAL = {"gold", "silver", "gold or copper", "gold", "gold", "silver or platinum", "silver or iron",
            "silver", "silver"};
    static final String[] DAY = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Saturday", "Tuesday"};
    static final String[] MANTRA = {"Om Suryaya Namah", "Om Chandraya Namah", "Om Mangalaya Namah", "Om Budhaya Namah",
            "Om Gurave Namah", "Om Shukraya Namah", "Om Shanaishcharaya Namah", "Om Rahave Namah", "Om Ketave Namah"};
    static final String[] CHARITY = {"wheat and jaggery", "rice, milk and white cloth", "red lentils and sweets",
            "green gram and green vegetables", "turmeric, chana dal and yellow cloth", "curd, sugar and white clothes",
            "black sesame, mustard oil and black blankets", "a blanket and coconuts", "a multi-coloured blanket and sesame"};
    static final String[] RUDRAKSHA = {"Ek Mukhi (1 face) or Baarah Mukhi (12 faces)", "Do Mukhi (2 faces)",
            "Teen Mukhi (3 faces)", "Char Mukhi (4 faces)", "Paanch Mukhi (5 faces)", "Chhah Mukhi (6 faces)",
            "Saat Mukhi (7 faces)", "Aath Mukhi (8 faces)", "Nau Mukhi (9 faces)"};
    static final String[] COLOUR = {"orange and gold", "white and silver", "red", "green", "yellow", "white and light blue",
            "black and dark blue", "smoky grey", "brown"};
    static final int[] NUMBER = {1, 2, 9, 5, 3, 6, 8, 4, 7};
    static final String[] DIRECTION = {"East", "North-West", "South", "North", "North-East", "South-East", "West",
            "South-West", "North-West"};

    // ---- helpers ------------------------------------------------------------------------------

    /** HTML for the app's WebViews, kept free of '%' and '#'. */
    static String safe(String html) {
        return html.replace("%", " percent").replace("#", "No. ");
    }

    static String array(List<String> paragraphs) {
        Json.Arr a = new Json.Arr();
        for (String p : paragraphs) {
            a.add(safe(p));
        }
        return a.toString();
    }

    static String p(String text) {
        return "<p>" + text + "</p>";
    }

    static String house(int h) {
        return ordinal(h) + " house";
    }

    /** "Mars in Aries (2nd house, Own Sign)". */
    static String at(KundliModel m, int planet) {
        return PLANETS[planet] + " in " + SIGNS[m.sign(planet)] + " (" + house(m.house(planet))
                + (planet < RAHU ? ", " + m.dignity(planet) : "") + (m.retro[planet] && planet < RAHU ? ", retrograde" : "") + ")";
    }

    static List<Integer> occupants(KundliModel m, int h) {
        List<Integer> out = new ArrayList<>();
        for (int q = 0; q < 9; q++) {
            if (m.house(q) == h) {
                out.add(q);
            }
        }
        return out;
    }

    static String occupantText(KundliModel m, int h) {
        List<Integer> occ = occupants(m, h);
        if (occ.isEmpty()) {
            return "No graha sits in the " + house(h) + ", so its sign and lord speak for it.";
        }
        StringBuilder sb = new StringBuilder("In the " + house(h) + ": ");
        for (int i = 0; i < occ.size(); i++) {
            int q = occ.get(i);
            sb.append(i > 0 ? "; " : "").append(PLANETS[q]).append(", bringing ").append(PLANET_KEY[q]);
        }
        return sb.append('.').toString();
    }

    static boolean strong(String dignity) {
        return dignity.equals("Exalted") || dignity.equals("Moolatrikona") || dignity.equals("Own Sign")
                || dignity.startsWith("Great Friend");
    }

    static boolean weak(String dignity) {
        return dignity.equals("Debilitated") || dignity.contains("Enemy");
    }

    static String strengthWord(String dignity) {
        return strong(dignity) ? "strong" : weak(dignity) ? "weak" : "moderate";
    }

    /** "exalted", "in its own sign", "in an enemy's sign" ... for running text. */
    static String state(String dignity) {
        switch (dignity) {
            case "Exalted": return "exalted";
            case "Debilitated": return "debilitated";
            case "Moolatrikona": return "in its moolatrikona sign";
            case "Own Sign": return "in its own sign";
            case "Enemy's Sign": return "in an enemy's sign";
            default: return "in a " + dignity.toLowerCase();
        }
    }

    static String lordLine(KundliModel m, int h) {
        int lord = m.lordOfHouse(h);
        int at = m.house(lord);
        return "The " + house(h) + " is " + SIGNS[m.signOfHouse(h)] + ", ruled by " + PLANETS[lord] + ", which sits in the "
                + house(at) + " (" + HOUSE_TOPIC[at - 1] + ") in " + SIGNS[m.sign(lord)] + ", " + state(m.dignity(lord))
                + ".";
    }

    /** Sun..Saturn with the lowest ratio of shad bal to its required minimum. */
    static int weakest(KundliModel m) {
        int best = 0;
        double low = Double.MAX_VALUE;
        for (int p = 0; p < 7; p++) {
            double r = m.totalShadBal(p) / 60.0 / MIN_RUPAS[p];
            if (r < low) {
                low = r;
                best = p;
            }
        }
        return best;
    }

    static double ratio(KundliModel m, int p) {
        return m.totalShadBal(p) / 60.0 / MIN_RUPAS[p];
    }

    // ---- predictions (f 57-63: arrays of HTML paragraphs) -------------------------------------

    static List<String> nature(KundliModel m) {
        int s = m.ascSign();
        int lord = SIGN_LORD[s];
        String dig = m.dignity(lord);
        List<String> out = new ArrayList<>();
        out.add(p("<b>Ascendant: " + SIGNS[s] + " " + dms(m.asc) + "</b>, lord " + PLANETS[lord] + "."));
        out.add(p("With " + SIGNS[s] + " rising you are " + SIGN_TRAITS[s] + ". " + ELEMENT_TEXT[s % 4] + " "
                + QUALITY_TEXT[s % 3]));
        out.add(p("Your ascendant lord " + at(m, lord) + " turns much of your energy towards "
                + HOUSE_TOPIC[m.house(lord) - 1] + ". Its " + strengthWord(dig) + " placement "
                + (strong(dig) ? "gives a confident, self-reliant personality."
                : weak(dig) ? "asks you to build confidence step by step." : "gives an even temperament.")));
        out.add(p(occupantText(m, 1)));
        return out;
    }

    static List<String> character(KundliModel m) {
        int ms = m.sign(MOON);
        int nak = nakshatra(m.lon[MOON]);
        List<String> out = new ArrayList<>();
        out.add(p("<b>Moon sign: " + SIGNS[ms] + "</b>, nakshatra " + NAKSHATRAS[nak] + " (pada " + pada(m.lon[MOON])
                + "), " + KundliFeatures.GANA[KundliFeatures.GANA_OF[nak]] + " gana."));
        out.add(p("Your mind is " + SIGN_TRAITS[ms] + ". " + GANA_TEXT[KundliFeatures.GANA_OF[nak]]));
        out.add(p("The Moon in the " + house(m.house(MOON)) + " turns your feelings towards "
                + HOUSE_TOPIC[m.house(MOON) - 1] + ". Your nakshatra lord " + PLANETS[nakshatraLord(nak)]
                + " adds a taste for " + PLANET_KEY[nakshatraLord(nak)] + "."));
        String md = m.dignity(MERCURY);
        out.add(p("Mercury in " + SIGNS[m.sign(MERCURY)] + " (" + state(md) + ") shapes how you speak and decide: "
                + (strong(md) ? "clear, quick and convincing." : weak(md) ? "think twice before you speak and write things down."
                : "practical and to the point.")));
        out.add(p(m.tithiIndex() < 15
                ? "Born in the bright half of the month (" + m.tithi() + "), you tend to be outgoing and hopeful."
                : "Born in the dark half of the month (" + m.tithi() + "), you tend to be reflective and self-contained."));
        return out;
    }

    static List<String> childhood(KundliModel m) {
        int first = m.firstDashaLord();
        List<String> out = new ArrayList<>();
        out.add(p("<b>Early years</b>: you were born in the mahadasha of " + PLANETS[first] + " with "
                + years(m.dashaBalanceYears()) + " left, so " + PLANET_KEY[first] + " coloured your first years."));
        out.add(p(lordLine(m, 4) + " " + occupantText(m, 4)));
        String moonDig = m.dignity(MOON);
        out.add(p("The Moon, which stands for the mother, is in " + SIGNS[m.sign(MOON)] + ", " + state(moonDig) + ": "
                + (strong(moonDig) ? "a caring, secure home." : weak(moonDig) ? "some worries or moves at home in childhood."
                : "an ordinary, settled home life.")));
        out.add(p("Learning: " + lordLine(m, 5)));
        return out;
    }

    static List<String> youth(KundliModel m) {
        List<String> out = new ArrayList<>();
        double from = m.jdLocal + 15 * 365.25, to = m.jdLocal + 30 * 365.25;
        StringBuilder names = new StringBuilder();
        for (Period d : m.dashas()) {
            if (d.end > from && d.start < to) {
                names.append(names.length() > 0 ? ", " : "").append(PLANETS[d.planet]).append(" (").append(date(d.start))
                        .append(" to ").append(date(d.end)).append(')');
            }
        }
        out.add(p("<b>Youth (ages 15 to 30)</b> runs through the mahadashas of " + names + "."));
        String vd = m.dignity(VENUS);
        out.add(p("Venus in " + SIGNS[m.sign(VENUS)] + " (" + house(m.house(VENUS)) + ") "
                + (strong(vd) ? "brings charm and an early start in love." : weak(vd)
                ? "asks for patience in love; relations ripen later." : "brings friendships that grow slowly into love.")));
        out.add(p("Mars in the " + house(m.house(MARS)) + " puts your drive into " + HOUSE_TOPIC[m.house(MARS) - 1] + "."));
        out.add(p(lordLine(m, 3) + " " + occupantText(m, 5)));
        return out;
    }

    static List<String> career(KundliModel m) {
        int lord = m.lordOfHouse(10);
        List<String> out = new ArrayList<>();
        out.add(p("<b>10th house: " + SIGNS[m.signOfHouse(10)] + "</b>, lord " + PLANETS[lord] + "."));
        out.add(p(lordLine(m, 10) + " Fields that suit you: " + CAREER_FIELDS[lord] + "."));
        List<Integer> occ = occupants(m, 10);
        for (int q : occ) {
            out.add(p(PLANETS[q] + " in the 10th house also points to " + CAREER_FIELDS[q] + "."));
        }
        int d10 = divisional(m.asc, 10);
        out.add(p("In the D-10 chart the ascendant is " + SIGNS[d10] + "; its lord " + PLANETS[SIGN_LORD[d10]]
                + " favours " + CAREER_FIELDS[SIGN_LORD[d10]] + "."));
        String sd = m.dignity(SATURN);
        out.add(p("Saturn, the graha of work, is " + state(sd) + " in the " + house(m.house(SATURN)) + ": "
                + (strong(sd) ? "steady rise through hard work." : weak(sd) ? "slow progress early on; persistence pays later."
                : "progress in steps, with reward for patience.")));
        return out;
    }

    static List<String> partner(KundliModel m) {
        int s7 = m.signOfHouse(7);
        List<String> out = new ArrayList<>();
        out.add(p("<b>7th house: " + SIGNS[s7] + "</b>, lord " + PLANETS[SIGN_LORD[s7]] + "."));
        out.add(p("Your partner is likely to be " + SIGN_TRAITS[s7].replace("yourself", "themselves").replace("you ", "they ").replace("your ", "their ")
                .replace("to you", "to them") + "."));
        out.add(p(lordLine(m, 7) + " " + occupantText(m, 7)));
        out.add(p("Venus, the graha of marriage: " + at(m, VENUS) + "."));
        int pct = m.manglikPercent();
        out.add(p(pct == 0 ? "No Manglik dosha." : "Manglik dosha: " + pct + " percent (see the Manglik report)."));
        return out;
    }

    static List<String> health(KundliModel m) {
        int s = m.ascSign();
        int lord = SIGN_LORD[s];
        List<String> out = new ArrayList<>();
        out.add(p("<b>Constitution</b>: " + SIGNS[s] + " rising points to a " + CONSTITUTION[s % 4] + "."));
        out.add(p("Parts to look after: the " + BODY[s] + " (ascendant) and the " + BODY[m.signOfHouse(6)] + " (6th house, "
                + SIGNS[m.signOfHouse(6)] + ")."));
        double r = ratio(m, lord);
        out.add(p("Vitality: your ascendant lord " + PLANETS[lord] + " has " + num(r) + " times its required strength, "
                + (r >= 1.2 ? "a robust constitution." : r >= 0.9 ? "good health with sensible habits."
                : "so rest, regular meals and exercise matter more for you.")));
        out.add(p(lordLine(m, 6) + " " + occupantText(m, 6)));
        List<Integer> hard = new ArrayList<>();
        for (int q : new int[]{SUN, MARS, SATURN, RAHU, KETU}) {
            if (m.house(q) == 8) {
                hard.add(q);
            }
        }
        if (!hard.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int q : hard) {
                sb.append(sb.length() > 0 ? ", " : "").append(PLANETS[q]);
            }
            out.add(p(sb + " in the 8th house: take care on the road and with chronic complaints."));
        }
        return out;
    }

    // ---- reports (f 64-66: objects of HTML parts) ---------------------------------------------

    static String kaalSarp(KundliModel m) {
        int side = m.grahasRahuToKetu();
        int inside = Math.max(side, 7 - side);
        String type = KAALSARP_TYPES[m.house(RAHU) - 1];
        String present;
        if (inside == 7) {
            present = "KaalSarp yoga is present: " + type + " KaalSarp" + (side == 7 ? "" : " (the reverse form, Kaal Amrit)") + ".";
        } else if (inside == 6) {
            present = "A partial KaalSarp yoga is present (" + type + "): one graha lies outside the Rahu-Ketu axis.";
        } else {
            present = "KaalSarp yoga is not present.";
        }
        String reason = "Rahu is in " + SIGNS[m.sign(RAHU)] + " (" + house(m.house(RAHU)) + ") and Ketu in "
                + SIGNS[m.sign(KETU)] + " (" + house(m.house(KETU)) + "). Of the seven grahas, " + side
                + " lie on the side from Rahu to Ketu and " + (7 - side) + " on the side from Ketu to Rahu.";
        String note = inside >= 6
                ? "The " + type + " form is named after the house of Rahu. Its effects ease with age and with the remedies on the Remedies page."
                : "The grahas are spread on both sides of the Rahu-Ketu axis, so no remedy is needed for this yoga.";
        return new Json.Obj().put("title", safe("<h3>KaalSarp Report</h3>")).put("present", safe(p(present)))
                .put("reason", safe(p(reason))).put("note", safe(p(note))).toString();
    }

    static String manglikResult(int pct) {
        return pct >= 50 ? "Manglik" : pct > 0 ? "Mildly Manglik" : "Not Manglik";
    }

    static String manglik(KundliModel m) {
        int pct = m.manglikPercent();
        int fromLagna = m.house(MARS), fromMoon = m.marsFrom(m.sign(MOON)), fromVenus = m.marsFrom(m.sign(VENUS));
        String reason = "Mars is in " + SIGNS[m.sign(MARS)] + ": the " + house(fromLagna) + " from the ascendant"
                + (manglikHouse(fromLagna) ? " (a Manglik house)" : "") + ", the " + ordinal(fromMoon) + " from the Moon"
                + (manglikHouse(fromMoon) ? " (a Manglik house)" : "") + " and the " + ordinal(fromVenus) + " from Venus"
                + (manglikHouse(fromVenus) ? " (a Manglik house)" : "")
                + ". The Manglik houses are the 1st, 2nd, 4th, 7th, 8th and 12th.";
        String note = m.manglikCancelled()
                ? "Mars is in its own or exaltation sign, which halves the dosha."
                : pct == 0 ? "No matching for Manglik dosha is needed."
                : "Matching with a partner of similar Manglik strength is advised.";
        return new Json.Obj().put("title", safe("<h3>Manglik Report</h3>"))
                .put("result", safe(p("Result: <b>" + manglikResult(pct) + "</b>")))
                .put("reason", safe(p(reason)))
                .put("percentage", safe(p("Manglik dosha strength: " + pct + " percent")))
                .put("note", safe(p(note))).toString();
    }

    static final String[] SADESATI_PHASE = {"rising phase (Saturn in the 12th from the Moon)",
            "peak phase (Saturn over the Moon sign)", "setting phase (Saturn in the 2nd from the Moon)"};

    static String phase(int fromMoon) {
        return fromMoon == 12 ? SADESATI_PHASE[0] : fromMoon == 1 ? SADESATI_PHASE[1] : SADESATI_PHASE[2];
    }

    static String sadesati(KundliModel m) {
        double today = todayJd();
        int now = m.saturnFromMoon(today);
        boolean running = now == 12 || now == 1 || now == 2;
        String present = running ? "Sadesati is running now: " + phase(now) + "."
                : (now == 4 || now == 8) ? "Sadesati is not running now, but Saturn's Dhaiya (small panoti) is: Saturn is "
                + ordinal(now) + " from the Moon." : "Sadesati is not running now.";
        StringBuilder reason = new StringBuilder("Your Moon sign is " + SIGNS[m.sign(MOON)] + ". Today Saturn is in "
                + SIGNS[signOf(m.siderealAt(SATURN, today))] + ", the " + ordinal(now) + " sign from it.");
        List<double[]> periods = m.sadesatiPeriods();
        if (!periods.isEmpty()) {
            reason.append(" Sadesati periods in the first hundred years: ");
            for (int i = 0; i < periods.size(); i++) {
                reason.append(i > 0 ? "; " : "").append(date(periods.get(i)[0])).append(" to ").append(date(periods.get(i)[1]));
            }
            reason.append('.');
        }
        int atBirth = m.saturnFromMoon(m.jdLocal);
        String note = (atBirth == 12 || atBirth == 1 || atBirth == 2 ? "You were born during Sadesati (" + phase(atBirth) + "). "
                : "") + "Sadesati lasts about seven and a half years, while Saturn passes the 12th, 1st and 2nd signs from the Moon.";
        return new Json.Obj().put("title", safe("<h3>Sadesati Report</h3>")).put("present", safe(p(present)))
                .put("reason", safe(p(reason.toString()))).put("note", safe(p(note))).toString();
    }

    // ---- remedies (html, heading, button) -----------------------------------------------------

    static String remedy(String heading, List<String> paragraphs, String caption, String link) {
        StringBuilder html = new StringBuilder("<h3>" + heading + "</h3>");
        for (String s : paragraphs) {
            html.append(s);
        }
        return new Json.Obj().put("html", safe(html.toString())).put("heading", heading)
                .put("button", new Json.Obj().put("caption", caption).put("link", link)).toString();
    }

    static String gemLine(int p, String why) {
        return p("<b>" + GEMS[p] + "</b> for " + PLANETS[p] + " (" + why + "): wear it in " + METAL[p] + " on the "
                + FINGER[p] + " finger of the right hand, first on a " + DAY[p] + " morning after chanting " + MANTRA[p]
                + " 108 times.");
    }

    static String kaalSarpRemedies(KundliModel m) {
        int side = m.grahasRahuToKetu();
        int inside = Math.max(side, 7 - side);
        List<String> out = new ArrayList<>();
        if (inside >= 6) {
            String type = KAALSARP_TYPES[m.house(RAHU) - 1];
            out.add(p("Your chart has " + (inside == 7 ? "" : "a partial ") + type + " KaalSarp yoga, with Rahu in the "
                    + house(m.house(RAHU)) + "."));
            out.add(p("Chant Om Namah Shivaya 108 times every Monday and offer milk and water on a Shivling."));
            out.add(p("A Naag Panchami puja, or a KaalSarp shanti puja at a Shiva temple, is traditionally advised."));
            out.add(p("Recite " + MANTRA[RAHU] + " on Saturdays and give " + CHARITY[RAHU] + "."));
        } else {
            out.add(p("There is no KaalSarp yoga in your chart (" + side + " grahas on one side of the Rahu-Ketu axis, "
                    + (7 - side) + " on the other), so no special remedy is needed."));
            out.add(p("For Rahu in the " + house(m.house(RAHU)) + " and Ketu in the " + house(m.house(KETU))
                    + ", a simple " + MANTRA[RAHU] + " on Saturdays keeps their periods calm."));
        }
        return remedy("KaalSarp Remedies", out, "About Rahu", "https://en.wikipedia.org/wiki/Rahu");
    }

    static String manglikRemedies(KundliModel m) {
        int pct = m.manglikPercent();
        List<String> out = new ArrayList<>();
        if (pct == 0) {
            out.add(p("You are not Manglik (Mars in the " + house(m.house(MARS)) + "), so no Manglik remedy is needed."));
        } else {
            out.add(p("Manglik dosha of " + pct + " percent (Mars in the " + house(m.house(MARS)) + ")."));
            out.add(p("Recite the Hanuman Chalisa on Tuesdays and offer red flowers at a Hanuman temple."));
            out.add(p("Chant " + MANTRA[MARS] + " 108 times on Tuesdays and give " + CHARITY[MARS] + "."));
            if (pct >= 50) {
                out.add(p("Before marriage, a Kumbh Vivah or Mangal shanti puja is traditionally performed."));
            }
        }
        int s = m.ascSign();
        boolean marsFriendly = s == 0 || s == 3 || s == 4 || s == 7 || s == 8 || s == 11;
        out.add(p(marsFriendly ? "Mars is a friendly graha for " + SIGNS[s] + " ascendant, so Red Coral may be worn."
                : "Mars is not a friendly graha for " + SIGNS[s] + " ascendant, so do not wear Red Coral."));
        return remedy("Manglik Remedies", out, "About Mangal Dosha", "https://en.wikipedia.org/wiki/Mangal_Dosha");
    }

    static String sadesatiRemedies(KundliModel m) {
        double today = todayJd();
        int now = m.saturnFromMoon(today);
        List<String> out = new ArrayList<>();
        if (now == 12 || now == 1 || now == 2) {
            out.add(p("Sadesati is running: " + phase(now) + "."));
            out.add(p("Chant " + MANTRA[SATURN] + " 108 times on Saturdays and light a mustard oil lamp under a peepal tree."));
            out.add(p("Give " + CHARITY[SATURN] + " on Saturdays, and help elderly and working people."));
            out.add(p("Recite the Hanuman Chalisa daily; avoid new risky ventures in the peak phase."));
        } else {
            String next = "";
            for (double[] per : m.sadesatiPeriods()) {
                if (per[0] > today) {
                    next = " The next one begins about " + date(per[0]) + ".";
                    break;
                }
            }
            out.add(p("Sadesati is not running now (Saturn is " + ordinal(now) + " from your Moon sign " + SIGNS[m.sign(MOON)]
                    + ")." + next));
            out.add(p("Keeping Saturdays simple, with " + MANTRA[SATURN] + " and a small gift of " + CHARITY[SATURN]
                    + ", keeps Saturn's periods smooth."));
        }
        return remedy("Sadesati Remedies", out, "About Sade Sati", "https://en.wikipedia.org/wiki/Sade_Sati");
    }

    static String luckyStones(KundliModel m) {
        int l1 = m.lordOfHouse(1), l5 = m.lordOfHouse(5), l9 = m.lordOfHouse(9);
        List<String> out = new ArrayList<>();
        out.add(p("Lucky (bhagya) stone, for the 9th lord:"));
        out.add(gemLine(l9, "lord of the 9th house, " + SIGNS[m.signOfHouse(9)]));
        out.add(p("Life stone, for the ascendant lord:"));
        out.add(gemLine(l1, "lord of the ascendant, " + SIGNS[m.ascSign()]));
        if (l5 != l1 && l5 != l9) {
            out.add(p("Punya stone, for the 5th lord:"));
            out.add(gemLine(l5, "lord of the 5th house, " + SIGNS[m.signOfHouse(5)]));
        }
        return remedy("Lucky Stones", out, "About Navaratna", "https://en.wikipedia.org/wiki/Navaratna");
    }

    static String healthStone(KundliModel m) {
        int l1 = m.lordOfHouse(1);
        List<String> out = new ArrayList<>();
        out.add(p("Health depends most on the ascendant lord " + PLANETS[l1] + ", which has " + num(ratio(m, l1))
                + " times its required strength."));
        out.add(gemLine(l1, "the ascendant lord"));
        if (ratio(m, MOON) < 1 && l1 != MOON) {
            out.add(p("Your Moon is below its required strength; a Pearl also calms the mind and sleep."));
        }
        if (ratio(m, SUN) < 1 && l1 != SUN) {
            out.add(p("Your Sun is below its required strength; morning sunlight and Surya namaskar help vitality."));
        }
        return remedy("Stone for Health", out, "About Navaratna", "https://en.wikipedia.org/wiki/Navaratna");
    }

    static String educationStone(KundliModel m) {
        int l5 = m.lordOfHouse(5), l4 = m.lordOfHouse(4);
        List<String> out = new ArrayList<>();
        out.add(p(lordLine(m, 5)));
        out.add(gemLine(l5, "lord of the 5th house of learning"));
        if (l4 != l5) {
            out.add(p("For steady study habits, the 4th lord " + PLANETS[l4] + " is served by " + GEMS[l4] + "."));
        }
        if (l5 != MERCURY && ratio(m, MERCURY) < 1) {
            out.add(p("Mercury is below its required strength; a small Emerald helps memory and exams."));
        }
        return remedy("Stone for Education", out, "About Navaratna", "https://en.wikipedia.org/wiki/Navaratna");
    }

    static String stonesToAvoid(KundliModel m) {
        int l1 = m.lordOfHouse(1), l5 = m.lordOfHouse(5), l9 = m.lordOfHouse(9);
        List<String> out = new ArrayList<>();
        boolean[] listed = new boolean[9];
        for (int h : new int[]{6, 8, 12}) {
            int lord = m.lordOfHouse(h);
            if (lord != l1 && lord != l5 && lord != l9 && !listed[lord]) {
                listed[lord] = true;
                out.add(p("<b>" + GEMS[lord] + "</b>: " + PLANETS[lord] + " rules your " + house(h) + " ("
                        + HOUSE_TOPIC[h - 1] + "), so its stone may strengthen troubles."));
            }
        }
        if (out.isEmpty()) {
            out.add(p("The lords of your 6th, 8th and 12th houses also rule good houses, so no stone is strictly to be avoided."));
        }
        out.add(p("Hessonite and Cat's Eye (for Rahu and Ketu) should be worn only after a trial period."));
        return remedy("Stone to Avoid", out, "About Navaratna", "https://en.wikipedia.org/wiki/Navaratna");
    }

    static String planetRemedies(KundliModel m) {
        int weak = weakest(m);
        List<String> out = new ArrayList<>();
        out.add(p("Your weakest graha by shad bal is <b>" + PLANETS[weak] + "</b> (" + num(ratio(m, weak))
                + " times its required strength), " + at(m, weak) + "."));
        out.add(p("Chant " + MANTRA[weak] + " 108 times on " + DAY[weak] + "s, give " + CHARITY[weak]
                + ", and wear " + COLOUR[weak] + " on that day."));
        for (int q = 0; q < 7; q++) {
            if (q != weak && m.dignity(q).equals("Debilitated")) {
                out.add(p(PLANETS[q] + " is debilitated in " + SIGNS[m.sign(q)] + ": chant " + MANTRA[q] + " on "
                        + DAY[q] + "s as well."));
            }
        }
        return remedy("Planet Remedies", out, "About the Navagraha", "https://en.wikipedia.org/wiki/Navagraha");
    }

    static String rudraksha(KundliModel m) {
        int l1 = m.lordOfHouse(1), moonLord = SIGN_LORD[m.sign(MOON)];
        List<String> out = new ArrayList<>();
        out.add(p("For your ascendant lord " + PLANETS[l1] + ": <b>" + RUDRAKSHA[l1] + "</b> Rudraksha."));
        if (moonLord != l1) {
            out.add(p("For your Moon sign lord " + PLANETS[moonLord] + ": " + RUDRAKSHA[moonLord] + " Rudraksha."));
        }
        out.add(p("Wear it on a red or black thread on a " + DAY[l1] + ", after chanting " + MANTRA[l1] + "."));
        return remedy("Rudraksha Suggestion", out, "About Rudraksha", "https://en.wikipedia.org/wiki/Rudraksha");
    }

    static final String[] YANTRAS = {"Surya Yantra", "Chandra Yantra", "Mangal Yantra", "Budh Yantra", "Guru Yantra",
            "Shukra Yantra", "Shani Yantra", "Rahu Yantra", "Ketu Yantra"};

    static String yantra(KundliModel m) {
        int l1 = m.lordOfHouse(1), weak = weakest(m);
        List<String> out = new ArrayList<>();
        out.add(p("For your ascendant lord " + PLANETS[l1] + ": <b>" + YANTRAS[l1] + "</b>, placed facing "
                + DIRECTION[l1] + " and worshipped on " + DAY[l1] + "s."));
        if (weak != l1) {
            out.add(p("For your weakest graha " + PLANETS[weak] + ": " + YANTRAS[weak] + ", with " + MANTRA[weak] + "."));
        }
        return remedy("Yantra Suggestion", out, "About Yantra", "https://en.wikipedia.org/wiki/Yantra");
    }

    // ---- MISC pages (html, data) --------------------------------------------------------------

    static String misc(String html, String data) {
        return new Json.Obj().put("html", safe(html)).put("data", data).toString();
    }

    static Period current(List<Period> periods, double j) {
        for (Period p : periods) {
            if (p.start <= j && j < p.end) {
                return p;
            }
        }
        return null;
    }

    static String kundliMisc(KundliModel m) {
        StringBuilder html = new StringBuilder("<h3>Graha Summary</h3><table border='1' cellpadding='3' style='border-collapse:collapse'>"
                + "<tr><th>Graha</th><th>Sign</th><th>House</th><th>Nakshatra</th><th>Dignity</th></tr>");
        html.append("<tr><td>Ascendant</td><td>").append(SIGNS[m.ascSign()]).append("</td><td>1</td><td>")
                .append(NAKSHATRAS[nakshatra(m.asc)]).append("</td><td>-</td></tr>");
        for (int q = 0; q < 9; q++) {
            html.append("<tr><td>").append(PLANETS[q]).append(m.retro[q] && q < RAHU ? " (R)" : "").append("</td><td>")
                    .append(SIGNS[m.sign(q)]).append("</td><td>").append(m.house(q)).append("</td><td>")
                    .append(NAKSHATRAS[nakshatra(m.lon[q])]).append("</td><td>").append(q < RAHU ? m.dignity(q) : "-")
                    .append("</td></tr>");
        }
        html.append("</table>");
        double today = todayJd();
        List<Period> dashas = m.dashas();
        Period md = current(dashas, today);
        String running = "";
        if (md != null) {
            Period ad = current(md.sub, today);
            running = " Running now: " + PLANETS[md.planet] + " mahadasha"
                    + (ad != null ? ", " + PLANETS[ad.planet] + " antardasha until " + date(ad.end) : "") + ".";
        }
        String data = "Ascendant " + SIGNS[m.ascSign()] + ", Moon sign " + SIGNS[m.sign(MOON)] + ", nakshatra "
                + NAKSHATRAS[nakshatra(m.lon[MOON])] + " pada " + pada(m.lon[MOON]) + ", " + m.ayanamshaText()
                + " ayanamsha." + running;
        return misc(html.toString(), data);
    }

    static String predictionMisc(KundliModel m) {
        List<String> yogas = new ArrayList<>();
        int moon = m.sign(MOON);
        if ((m.sign(JUPITER) - moon + 12) % 3 == 0) {
            yogas.add("<b>Gaja Kesari yoga</b>: Jupiter in a kendra from the Moon, for respect and wisdom.");
        }
        if (m.sign(SUN) == m.sign(MERCURY)) {
            yogas.add("<b>Budha-Aditya yoga</b>: Sun and Mercury together in " + SIGNS[m.sign(SUN)] + ", for a sharp intellect.");
        }
        if (m.sign(MOON) == m.sign(MARS)) {
            yogas.add("<b>Chandra-Mangal yoga</b>: Moon and Mars together, for earning power.");
        }
        String[] mahapurusha = {null, null, "Ruchaka", "Bhadra", "Hamsa", "Malavya", "Shasha"};
        for (int q = MARS; q <= SATURN; q++) {
            String d = m.dignity(q);
            if (m.house(q) % 3 == 1 && (d.equals("Exalted") || d.equals("Own Sign") || d.equals("Moolatrikona"))) {
                yogas.add("<b>" + mahapurusha[q] + " yoga</b>: " + PLANETS[q] + " " + state(d) + " in the "
                        + house(m.house(q)) + ", one of the five great-person yogas.");
            }
        }
        boolean neighbour = false;
        for (int q : new int[]{MARS, MERCURY, JUPITER, VENUS, SATURN}) {
            int d = (m.sign(q) - moon + 12) % 12;
            if (d == 1 || d == 11) {
                neighbour = true;
            }
        }
        if (!neighbour) {
            yogas.add("<b>Kemadruma yoga</b>: no graha in the signs next to the Moon; friendships need care.");
        }
        StringBuilder html = new StringBuilder("<h3>Yogas in Your Chart</h3>");
        if (yogas.isEmpty()) {
            html.append(p("None of the common yogas checked here (Gaja Kesari, Budha-Aditya, Chandra-Mangal, the five "
                    + "Mahapurusha yogas, Kemadruma) is formed."));
        }
        for (String y : yogas) {
            html.append(p(y));
        }
        String data = yogas.size() + " of the common yogas found. Ascendant " + SIGNS[m.ascSign()] + ", Moon in "
                + SIGNS[moon] + ", Manglik: " + manglikResult(m.manglikPercent()) + ".";
        return misc(html.toString(), data);
    }

    static String remediesMisc(KundliModel m) {
        int l1 = m.lordOfHouse(1), moonLord = SIGN_LORD[m.sign(MOON)];
        String html = "<h3>Favourable Things</h3>"
                + p("<b>Lucky day</b>: " + DAY[l1] + (moonLord != l1 ? " and " + DAY[moonLord] : ""))
                + p("<b>Lucky colours</b>: " + COLOUR[l1] + (moonLord != l1 ? ", " + COLOUR[moonLord] : ""))
                + p("<b>Lucky numbers</b>: " + NUMBER[l1] + (moonLord != l1 ? ", " + NUMBER[moonLord] : ""))
                + p("<b>Lucky metal</b>: " + METAL[l1])
                + p("<b>Good direction</b>: " + DIRECTION[l1])
                + p("<b>Mantra</b>: " + MANTRA[l1]);
        String data = "Chosen from your ascendant lord " + PLANETS[l1] + " and Moon sign lord " + PLANETS[moonLord] + ".";
        return misc(html, data);
    }
}
