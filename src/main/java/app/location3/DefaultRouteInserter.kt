/*
 * Seeds the route store with three ready-made routes: a walking one, a cycling one and a driving
 * one. Each route is built from a start and an end FixedLocation and a RoutePath that holds a
 * MoveType and a stored directions document in JSON. DefaultRouteInserter has no state of its own
 * beyond the DAO holder and the Context it is given. Its one suspend method runs on Dispatchers.IO
 * and reads the DAO from the holder once. It resolves the location names from string resources and
 * writes the routes in a fixed order. Only the last write uses insertAndReturnId, and that Long is
 * what the caller gets back.
 */
package app.location3

import android.content.Context
import app.database.DatabaseHolder
import app.location.RouteDao
import app.location2.FixedLocation
import app.location2.RoutePath
import model.MoveType
import com.miderel.fakegps.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps only the two constructor values and never reassigns them. The holder is read only inside
 * insert(), and the Context is used only to resolve the six location names through getString.
 * Creating an instance writes nothing. Rows appear only when insert() runs. Each call to insert()
 * builds new FixedLocation and RoutePath objects, so the same instance can be asked to insert
 * again. Nothing in this class checks whether default routes are already stored. Whether a
 * repeated call leaves duplicates therefore depends on the DAO and the caller, not on this code.
 */
class DefaultRouteInserter(private val holder: DatabaseHolder<RouteDao>, private val context: Context) {

    /**
     * Runs the whole body in withContext(Dispatchers.IO), so the caller suspends until all three
     * routes have been handed to the DAO. The string resource lookups and the DAO calls all stay
     * off the caller's thread. The steps run strictly one after another: build route one, insert
     * it, build route two, insert it, build route three, and insert it with insertAndReturnId. If
     * any step throws, the later steps are skipped and the exception leaves withContext to the
     * caller. This method opens no transaction of its own. Whether earlier inserts remain after a
     * later failure is therefore decided outside this code.
     */
    suspend fun insert(): Long = withContext(Dispatchers.IO) {
        // holder.value is read once here, and this single reference serves all three inserts.
        val routeDao: RouteDao = holder.value

        //Insert 3 typical routes for start
        val fixedLocation_1_start = FixedLocation(
            0L, context.getString(R.string.db_route_default_1_start),
            48.858370099999995,
            2.2944812999999997, null, null, 49
        )
        // The end point follows the same argument layout as the start point. All six locations in
        // this method pass 0L first and null, null and 49 last, and differ only in the name and
        // the two coordinates. A change to any of those shared arguments has to be repeated in six
        // places. The coordinates here do not exactly match the leg's start_location and
        // end_location inside the JSON below. For example, this point's longitude is 2.337644,
        // while the JSON end_location has 2.337631. Nothing in this method reconciles the two.
        val fixedLocation_1_end = FixedLocation(
            0L, context.getString(R.string.db_route_default_1_end),
            48.8606111,
            2.337644, null, null, 49
        )
        val routePath_1 = RoutePath(
            0L, fixedLocation_1_start,
            fixedLocation_1_end,
            MoveType.WALKING,
            """
                    {
                       "geocoded_waypoints" : [
                          {
                             "geocoder_status" : "OK",
                             "place_id" : "ChIJuX7JjuFv5kcRbLER0b_rtC4",
                             "types" : [ "street_address" ]
                          },
                          {
                             "geocoder_status" : "OK",
                             "place_id" : "ChIJwbZDtyZu5kcRsylDdNr0l8o",
                             "types" : [ "street_address" ]
                          }
                       ],
                       "routes" : [
                          {
                             "bounds" : {
                                "northeast" : {
                                   "lat" : 48.8632218,
                                   "lng" : 2.337631
                                },
                                "southwest" : {
                                   "lat" : 48.8584184,
                                   "lng" : 2.2943634
                                }
                             },
                             "copyrights" : "Map data ©2020 Google",
                             "legs" : [
                                {
                                   "distance" : {
                                      "text" : "3.8 km",
                                      "value" : 3788
                                   },
                                   "duration" : {
                                      "text" : "47 mins",
                                      "value" : 2842
                                   },
                                   "end_address" : "91A Rue de Rivoli, 75001 Paris, France",
                                   "end_location" : {
                                      "lat" : 48.8605868,
                                      "lng" : 2.337631
                                   },
                                   "start_address" : "5 Avenue Anatole France, 75007 Paris, France",
                                   "start_location" : {
                                      "lat" : 48.8584184,
                                      "lng" : 2.2945531
                                   },
                                   "steps" : [
                                      {
                                         "distance" : {
                                            "text" : "19 m",
                                            "value" : 19
                                         },
                                         "duration" : {
                                            "text" : "1 min",
                                            "value" : 19
                                         },
                                         "end_location" : {
                                            "lat" : 48.8585405,
                                            "lng" : 2.2943634
                                         },
                                         "html_instructions" : "Head \u003cb\u003enorthwest\u003c/b\u003e",
                                         "polyline" : {
                                            "points" : "cteiH}c_MCDS^"
                                         },
                                         "start_location" : {
                                            "lat" : 48.8584184,
                                            "lng" : 2.2945531
                                         },
                                         "travel_mode" : "WALKING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "0.1 km",
                                            "value" : 118
                                         },
                                         "duration" : {
                                            "text" : "2 mins",
                                            "value" : 107
                                         },
                                         "end_location" : {
                                            "lat" : 48.8594612,
                                            "lng" : 2.2950878
                                         },
                                         "html_instructions" : "Turn \u003cb\u003eright\u003c/b\u003e toward \u003cb\u003eQuai Branly\u003c/b\u003e",
                                         "maneuver" : "turn-right",
                                         "polyline" : {
                                            "points" : "{teiHwb_MCE[e@MSEGIKCEECMEKCKCQE_@QWM"
                                         },
                                         "start_location" : {
                                            "lat" : 48.8585405,
                                            "lng" : 2.2943634
                                         },
                                         "travel_mode" : "WALKING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "52 m",
                                            "value" : 52
                                         },
                                         "duration" : {
                                            "text" : "1 min",
                                            "value" : 38
                                         },
                                         "end_location" : {
                                            "lat" : 48.8597243,
                                            "lng" : 2.2945849
                                         },
                                         "html_instructions" : "Turn \u003cb\u003eleft\u003c/b\u003e toward \u003cb\u003eQuai Branly\u003c/b\u003e",
                                         "maneuver" : "turn-left",
                                         "polyline" : {
                                            "points" : "szeiHig_MGRCFWh@O^"
                                         },
                                         "start_location" : {
                                            "lat" : 48.8594612,
                                            "lng" : 2.2950878
                                         },
                                         "travel_mode" : "WALKING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "0.4 km",
                                            "value" : 418
                                         },
                                         "duration" : {
                                            "text" : "5 mins",
                                            "value" : 307
                                         },
                                         "end_location" : {
                                            "lat" : 48.86202,
                                            "lng" : 2.2990034
                                         },
                                         "html_instructions" : "Turn \u003cb\u003eright\u003c/b\u003e onto \u003cb\u003eQuai Branly\u003c/b\u003e",
                                         "maneuver" : "turn-right",
                                         "polyline" : {
                                            "points" : "g|eiHcd_M[e@Yc@OUu@iAYc@CGKMIIUa@AAGMUc@Ug@Q_@AC?AISa@eACGEMMa@GUMc@ESUgAS_AESIi@Kk@CWQF"
                                         },
                                         "start_location" : {
                                            "lat" : 48.8597243,
                                            "lng" : 2.2945849
                                         },
                                         "travel_mode" : "WALKING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "27 m",
                                            "value" : 27
                                         },
                                         "duration" : {
                                            "text" : "1 min",
                                            "value" : 42
                                         },
                                         "end_location" : {
                                            "lat" : 48.8621774,
                                            "lng" : 2.2989282
                                         },
                                         "html_instructions" : "Turn \u003cb\u003eleft\u003c/b\u003e toward \u003cb\u003eVoie Expresse Rive Gauche\u003c/b\u003e",
                                         "maneuver" : "turn-left",
                                         "polyline" : {
                                            "points" : "sjfiHw_`MG@QHE@"
                                         },
                                         "start_location" : {
                                            "lat" : 48.86202,
                                            "lng" : 2.2990034
                                         },
                                         "travel_mode" : "WALKING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "1.0 km",
                                            "value" : 961
                                         },
                                         "duration" : {
                                            "text" : "12 mins",
                                            "value" : 701
                                         },
                                         "end_location" : {
                                            "lat" : 48.86306500000001,
                                            "lng" : 2.3117722
                                         },
                                         "html_instructions" : "Turn \u003cb\u003eright\u003c/b\u003e onto \u003cb\u003eVoie Expresse Rive Gauche\u003c/b\u003e",
                                         "maneuver" : "turn-right",
                                         "polyline" : {
                                            "points" : "skfiHi_`MSs@CMEKOWCECECEGMGKCKCGAGKMGg@C_@Ei@AIGu@A[CYCc@A_@AY?OAu@Aw@?AAs@?iA?c@?u@Ag@?eAAkCAmA?]?[?Y@Y@W@s@B_@AgA?cAC}AAc@C]G_AAa@As@?y@Aw@?a@AS?u@?w@A_@?kAAw@AkBCcD"
                                         },
                                         "start_location" : {
                                            "lat" : 48.8621774,
                                            "lng" : 2.2989282
                                         },
                                         "travel_mode" : "WALKING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "1.0 km",
                                            "value" : 965
                                         },
                                         "duration" : {
                                            "text" : "12 mins",
                                            "value" : 694
                                         },
                                         "end_location" : {
                                            "lat" : 48.861291,
                                            "lng" : 2.3243235
                                         },
                                         "html_instructions" : "Slight \u003cb\u003eleft\u003c/b\u003e",
                                         "maneuver" : "turn-slight-left",
                                         "polyline" : {
                                            "points" : "eqfiHqobMCm@?MCgB?_@AmA?u@?U?E?E?AAQ?]AkAAaBAcDEcDA]CgD?S?S?U?O?M@K@M@I?CBOBODOl@sCNo@Lq@VeATmAVoADSh@iC`@mBNs@Jg@\\cB\\kB^mBPaA"
                                         },
                                         "start_location" : {
                                            "lat" : 48.86306500000001,
                                            "lng" : 2.3117722
                                         },
                                         "travel_mode" : "WALKING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "73 m",
                                            "value" : 73
                                         },
                                         "duration" : {
                                            "text" : "1 min",
                                            "value" : 78
                                         },
                                         "end_location" : {
                                            "lat" : 48.8618787,
                                            "lng" : 2.3247641
                                         },
                                         "html_instructions" : "Turn \u003cb\u003eleft\u003c/b\u003e toward \u003cb\u003eLéopold Sedar Senghor\u003c/b\u003e\u003cdiv style=\"font-size:0.9em\"\u003eTake the stairs\u003c/div\u003e",
                                         "maneuver" : "turn-left",
                                         "polyline" : {
                                            "points" : "affiH_~dMUQa@Wc@YYS"
                                         },
                                         "start_location" : {
                                            "lat" : 48.861291,
                                            "lng" : 2.3243235
                                         },
                                         "travel_mode" : "WALKING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "4 m",
                                            "value" : 4
                                         },
                                         "duration" : {
                                            "text" : "1 min",
                                            "value" : 4
                                         },
                                         "end_location" : {
                                            "lat" : 48.8618593,
                                            "lng" : 2.3248071
                                         },
                                         "html_instructions" : "Turn \u003cb\u003eright\u003c/b\u003e toward \u003cb\u003eLéopold Sedar Senghor\u003c/b\u003e",
                                         "maneuver" : "turn-right",
                                         "polyline" : {
                                            "points" : "wifiHw`eMBI"
                                         },
                                         "start_location" : {
                                            "lat" : 48.8618787,
                                            "lng" : 2.3247641
                                         },
                                         "travel_mode" : "WALKING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "66 m",
                                            "value" : 66
                                         },
                                         "duration" : {
                                            "text" : "1 min",
                                            "value" : 45
                                         },
                                         "end_location" : {
                                            "lat" : 48.8623975,
                                            "lng" : 2.3251364
                                         },
                                         "html_instructions" : "Turn \u003cb\u003eleft\u003c/b\u003e onto \u003cb\u003eLéopold Sedar Senghor\u003c/b\u003e\u003cdiv style=\"font-size:0.9em\"\u003eTake the stairs\u003c/div\u003e",
                                         "maneuver" : "turn-left",
                                         "polyline" : {
                                            "points" : "sifiHaaeM_@Ua@UUOM?EE"
                                         },
                                         "start_location" : {
                                            "lat" : 48.8618593,
                                            "lng" : 2.3248071
                                         },
                                         "travel_mode" : "WALKING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "0.4 km",
                                            "value" : 399
                                         },
                                         "duration" : {
                                            "text" : "5 mins",
                                            "value" : 302
                                         },
                                         "end_location" : {
                                            "lat" : 48.86092439999999,
                                            "lng" : 2.3301064
                                         },
                                         "html_instructions" : "Turn \u003cb\u003eright\u003c/b\u003e onto \u003cb\u003eQuai Aimé Cesaire\u003c/b\u003e/\u003cwbr/\u003e\u003cb\u003eQuai des Tuileries\u003c/b\u003e",
                                         "maneuver" : "turn-right",
                                         "polyline" : {
                                            "points" : "_mfiHcceMK_@jCqLBMx@sD~AeHBODW"
                                         },
                                         "start_location" : {
                                            "lat" : 48.8623975,
                                            "lng" : 2.3251364
                                         },
                                         "travel_mode" : "WALKING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "0.3 km",
                                            "value" : 280
                                         },
                                         "duration" : {
                                            "text" : "3 mins",
                                            "value" : 207
                                         },
                                         "end_location" : {
                                            "lat" : 48.8600963,
                                            "lng" : 2.3336827
                                         },
                                         "html_instructions" : "Continue onto \u003cb\u003eQuai François Mitterrand\u003c/b\u003e",
                                         "polyline" : {
                                            "points" : "wcfiHebfMDYZcBf@qD|@}GDUBU@GBS@IHi@"
                                         },
                                         "start_location" : {
                                            "lat" : 48.86092439999999,
                                            "lng" : 2.3301064
                                         },
                                         "travel_mode" : "WALKING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "0.1 km",
                                            "value" : 120
                                         },
                                         "duration" : {
                                            "text" : "1 min",
                                            "value" : 86
                                         },
                                         "end_location" : {
                                            "lat" : 48.8607895,
                                            "lng" : 2.3344384
                                         },
                                         "html_instructions" : "Turn \u003cb\u003eleft\u003c/b\u003e toward \u003cb\u003eCour Napoléon et Pyramide du Louvre\u003c/b\u003e",
                                         "maneuver" : "turn-left",
                                         "polyline" : {
                                            "points" : "s~eiHoxfMKEEC]ON}@iB_A"
                                         },
                                         "start_location" : {
                                            "lat" : 48.8600963,
                                            "lng" : 2.3336827
                                         },
                                         "travel_mode" : "WALKING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "0.2 km",
                                            "value" : 208
                                         },
                                         "duration" : {
                                            "text" : "2 mins",
                                            "value" : 147
                                         },
                                         "end_location" : {
                                            "lat" : 48.8608285,
                                            "lng" : 2.3366264
                                         },
                                         "html_instructions" : "Turn \u003cb\u003eright\u003c/b\u003e onto \u003cb\u003eCour Napoléon et Pyramide du Louvre\u003c/b\u003e",
                                         "maneuver" : "turn-right",
                                         "polyline" : {
                                            "points" : "}bfiHg}fM|AyJeB{@"
                                         },
                                         "start_location" : {
                                            "lat" : 48.8607895,
                                            "lng" : 2.3344384
                                         },
                                         "travel_mode" : "WALKING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "78 m",
                                            "value" : 78
                                         },
                                         "duration" : {
                                            "text" : "1 min",
                                            "value" : 65
                                         },
                                         "end_location" : {
                                            "lat" : 48.8605868,
                                            "lng" : 2.337631
                                         },
                                         "html_instructions" : "Turn \u003cb\u003eright\u003c/b\u003e to stay on \u003cb\u003eCour Napoléon et Pyramide du Louvre\u003c/b\u003e\u003cdiv style=\"font-size:0.9em\"\u003eTake the stairs\u003c/div\u003e\u003cdiv style=\"font-size:0.9em\"\u003eDestination will be on the left\u003c/div\u003e",
                                         "maneuver" : "turn-right",
                                         "polyline" : {
                                            "points" : "ecfiH}jgMZsBDUDWFe@"
                                         },
                                         "start_location" : {
                                            "lat" : 48.8608285,
                                            "lng" : 2.3366264
                                         },
                                         "travel_mode" : "WALKING"
                                      }
                                   ],
                                   "traffic_speed_entry" : [],
                                   "via_waypoint" : []
                                }
                             ],
                             "overview_polyline" : {
                                "points" : "cteiH}c_MWd@_@k@a@m@k@Qq@WWMGR[p@O^[e@i@y@oAmBo@aAu@{A]y@y@}Bq@uCo@iDCWQFYJE@Ss@IY[i@Wm@MUKgAQeCKwBC_CG_P@mBBkA@gBCaDEaAIaBAmBCcDC{EEoGC{@EkGAsAQcV@_AFk@zCyN`B_IfBeJPaAUQeAq@YSBIaAk@UOM?EEK_@nC_MxCyMj@eDnB{NPoAQI]ON}@iB_A|AyJeB{@ZsBJm@Fe@"
                             },
                             "summary" : "Voie Expresse Rive Gauche",
                             "warnings" : [
                                "Walking directions are in beta. Use caution – This route may be missing sidewalks or pedestrian paths."
                             ],
                             "waypoint_order" : []
                          }
                       ],
                       "status" : "OK"
                    }
                """.trimIndent().replace("\n", ""), null, 33
        )
        // Stores the walking route, whose JSON is internally consistent. The fifteen step
        // distances 19+118+52+418+27+961+965+73+4+66+399+280+120+208+78 add up to the leg value
        // 3788, which matches the "3.8 km" text. The step durations add up to 2842, about 47
        // minutes, which matches "47 mins". These values are written by hand here and never
        // recomputed. Anyone editing the steps must update the leg totals and the
        // overview_polyline too, or the stored document will disagree with itself. Any return
        // value of insert is ignored.
        routeDao.insert(routePath_1)

        // Latitude and longitude are signed decimal degrees, so this longitude is negative because
        // the point lies west of the prime meridian. Swapping the two arguments or dropping a sign
        // would move the point to a different part of the globe, and nothing here would notice. As
        // with the first route, the name comes from the current locale's string resource at the
        // moment insert() runs. What reaches the DAO is the resolved text, not the resource id.
        val fixedLocation_2_start = FixedLocation(
            0L, context.getString(R.string.db_route_default_2_start),
            43.6425662, -79.3870568, null, null, 49   // This place is "290 Bremner Blvd" in Toronto
        )
        // The long literals such as 43.660908600000006 are stored as the nearest Double, exactly
        // as written. They are not rounded anywhere in this method. Their last digits come from
        // binary floating point rather than from any real precision. This end point and the JSON's
        // end_location again differ slightly in the fourth decimal place. Only the JSON carries
        // the street-level path between the two FixedLocation points.
        val fixedLocation_2_end = FixedLocation(
            0L, context.getString(R.string.db_route_default_2_end),
            43.660908600000006,
            -79.39595179999999, null, null, 49
        )
        // Uses MoveType.CYCLING, while every step inside the JSON has the travel_mode "BICYCLING".
        // The enum value and the stored document are set separately, and nothing in this method
        // ties them together. The steps 63+10+45+557+2003+488+231+80 add up to the leg distance
        // 3477, which matches "3.5 km". The durations 19+2+8+128+545+91+68+14 add up to 875
        // seconds, reported as "15 mins". The same trimIndent and newline removal as route one
        // turn the block into a single line. The last two arguments are null and 33, the same as
        // the walking route.
        val routePath_2 = RoutePath(
            0L, fixedLocation_2_start,
            fixedLocation_2_end,
            MoveType.CYCLING,
            """
                    {
                       "geocoded_waypoints" : [
                          {
                             "geocoder_status" : "OK",
                             "place_id" : "ChIJAeNgbNY0K4gRFDnPRVMM4KU",
                             "types" : [ "street_address" ]
                          },
                          {
                             "geocoder_status" : "OK",
                             "place_id" : "ChIJ1-xCvrg0K4gRUcRSUaGDJes",
                             "types" : [ "establishment", "point_of_interest" ]
                          }
                       ],
                       "routes" : [
                          {
                             "bounds" : {
                                "northeast" : {
                                   "lat" : 43.6610871,
                                   "lng" : -79.3866783
                                },
                                "southwest" : {
                                   "lat" : 43.6404515,
                                   "lng" : -79.3999151
                                }
                             },
                             "copyrights" : "Map data ©2020 Google",
                             "legs" : [
                                {
                                   "distance" : {
                                      "text" : "3.5 km",
                                      "value" : 3477
                                   },
                                   "duration" : {
                                      "text" : "15 mins",
                                      "value" : 875
                                   },
                                   "end_address" : "27 King's College Cir, Toronto, ON M5S 1A1, Canada",
                                   "end_location" : {
                                      "lat" : 43.6610871,
                                      "lng" : -79.395859
                                   },
                                   "start_address" : "290 Bremner Blvd, Toronto, ON M5V 2T6, Canada",
                                   "start_location" : {
                                      "lat" : 43.6425753,
                                      "lng" : -79.3867851
                                   },
                                   "steps" : [
                                      {
                                         "distance" : {
                                            "text" : "63 m",
                                            "value" : 63
                                         },
                                         "duration" : {
                                            "text" : "1 min",
                                            "value" : 19
                                         },
                                         "end_location" : {
                                            "lat" : 43.6420251,
                                            "lng" : -79.3869064
                                         },
                                         "html_instructions" : "Head \u003cb\u003esouth\u003c/b\u003e",
                                         "polyline" : {
                                            "points" : "c}jiGlfpcNDA@?@A@?@??@B?LD@?J@TFF@FB@@@@F@@?B?@?BA@?"
                                         },
                                         "start_location" : {
                                            "lat" : 43.6425753,
                                            "lng" : -79.3867851
                                         },
                                         "travel_mode" : "BICYCLING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "10 m",
                                            "value" : 10
                                         },
                                         "duration" : {
                                            "text" : "1 min",
                                            "value" : 2
                                         },
                                         "end_location" : {
                                            "lat" : 43.64197420000001,
                                            "lng" : -79.38701130000001
                                         },
                                         "html_instructions" : "Turn \u003cb\u003eright\u003c/b\u003e toward \u003cb\u003eBremner Blvd\u003c/b\u003e",
                                         "maneuver" : "turn-right",
                                         "polyline" : {
                                            "points" : "uyjiGdgpcN@?HR"
                                         },
                                         "start_location" : {
                                            "lat" : 43.6420251,
                                            "lng" : -79.3869064
                                         },
                                         "travel_mode" : "BICYCLING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "45 m",
                                            "value" : 45
                                         },
                                         "duration" : {
                                            "text" : "1 min",
                                            "value" : 8
                                         },
                                         "end_location" : {
                                            "lat" : 43.6416639,
                                            "lng" : -79.3866783
                                         },
                                         "html_instructions" : "Turn \u003cb\u003eleft\u003c/b\u003e toward \u003cb\u003eBremner Blvd\u003c/b\u003e",
                                         "maneuver" : "turn-left",
                                         "polyline" : {
                                            "points" : "iyjiGxgpcN@A@AFCD?@A@A@A@CBE^i@"
                                         },
                                         "start_location" : {
                                            "lat" : 43.64197420000001,
                                            "lng" : -79.38701130000001
                                         },
                                         "travel_mode" : "BICYCLING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "0.6 km",
                                            "value" : 557
                                         },
                                         "duration" : {
                                            "text" : "2 mins",
                                            "value" : 128
                                         },
                                         "end_location" : {
                                            "lat" : 43.6406588,
                                            "lng" : -79.3928978
                                         },
                                         "html_instructions" : "Turn \u003cb\u003eright\u003c/b\u003e onto \u003cb\u003eBremner Blvd\u003c/b\u003e",
                                         "maneuver" : "turn-right",
                                         "polyline" : {
                                            "points" : "kwjiGvepcNDHHLHJLPRZLN?@?@@D?@@@@@NVx@hA@BFLDHHNDHBFDLBDPh@@HBJ@D@H@J@JBJ@X@H?N@L?L?N?NAJ?HSvBMrACZ?@Cf@ATOzAC^ETCX?R?J?H@F?D?B@F@PFj@D^F^Dd@"
                                         },
                                         "start_location" : {
                                            "lat" : 43.6416639,
                                            "lng" : -79.3866783
                                         },
                                         "travel_mode" : "BICYCLING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "2.0 km",
                                            "value" : 2003
                                         },
                                         "duration" : {
                                            "text" : "9 mins",
                                            "value" : 545
                                         },
                                         "end_location" : {
                                            "lat" : 43.6579365,
                                            "lng" : -79.3999151
                                         },
                                         "html_instructions" : "Turn \u003cb\u003eright\u003c/b\u003e onto \u003cb\u003eSpadina Ave\u003c/b\u003e",
                                         "maneuver" : "turn-right",
                                         "polyline" : {
                                            "points" : "cqjiGrlqcNKBs@Rw@TUHWJyAd@IBmA`@m@Pa@Na@Lw@TWJq@X{@Va@Lm@RYHkAXkA\\{@ViBh@i@Re@NcAZOFCBG@sA^GBaBf@cBh@sA`@eBf@a@LaAZ{@ToA`@sA`@yA`@_Bd@cCt@}Ab@]J{@X]HkA^}Ad@I@E@GBKBaAZgBd@wA`@q@Ny@ZQHc@L{C|@}Ad@"
                                         },
                                         "start_location" : {
                                            "lat" : 43.6406588,
                                            "lng" : -79.3928978
                                         },
                                         "travel_mode" : "BICYCLING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "0.5 km",
                                            "value" : 488
                                         },
                                         "duration" : {
                                            "text" : "2 mins",
                                            "value" : 91
                                         },
                                         "end_location" : {
                                            "lat" : 43.6590864,
                                            "lng" : -79.39406830000001
                                         },
                                         "html_instructions" : "Turn \u003cb\u003eright\u003c/b\u003e onto \u003cb\u003eCollege St\u003c/b\u003e",
                                         "maneuver" : "turn-right",
                                         "polyline" : {
                                            "points" : "c}miGnxrcN?K?G?GAGAIKw@OwACOOsAMw@_@aDGo@EYAKQyAQ_BC]Gm@E]Ii@WuB[{B"
                                         },
                                         "start_location" : {
                                            "lat" : 43.6579365,
                                            "lng" : -79.3999151
                                         },
                                         "travel_mode" : "BICYCLING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "0.2 km",
                                            "value" : 231
                                         },
                                         "duration" : {
                                            "text" : "1 min",
                                            "value" : 68
                                         },
                                         "end_location" : {
                                            "lat" : 43.6610774,
                                            "lng" : -79.39487749999999
                                         },
                                         "html_instructions" : "Turn \u003cb\u003eleft\u003c/b\u003e onto \u003cb\u003eKing's College Rd\u003c/b\u003e",
                                         "maneuver" : "turn-left",
                                         "polyline" : {
                                            "points" : "idniG|sqcNuAb@SFw@Va@Le@Lc@Ni@Ne@Ro@L"
                                         },
                                         "start_location" : {
                                            "lat" : 43.6590864,
                                            "lng" : -79.39406830000001
                                         },
                                         "travel_mode" : "BICYCLING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "80 m",
                                            "value" : 80
                                         },
                                         "duration" : {
                                            "text" : "1 min",
                                            "value" : 14
                                         },
                                         "end_location" : {
                                            "lat" : 43.6610871,
                                            "lng" : -79.395859
                                         },
                                         "html_instructions" : "Turn \u003cb\u003eleft\u003c/b\u003e onto \u003cb\u003eKing's College Cir\u003c/b\u003e\u003cdiv style=\"font-size:0.9em\"\u003eDestination will be on the left\u003c/div\u003e",
                                         "maneuver" : "turn-left",
                                         "polyline" : {
                                            "points" : "wpniG~xqcN@H?J@JBR@H?H?FAJAPCh@?L?DAH?FAB"
                                         },
                                         "start_location" : {
                                            "lat" : 43.6610774,
                                            "lng" : -79.39487749999999
                                         },
                                         "travel_mode" : "BICYCLING"
                                      }
                                   ],
                                   "traffic_speed_entry" : [],
                                   "via_waypoint" : []
                                }
                             ],
                             "overview_polyline" : {
                                "points" : "c}jiGlfpcNJCRFj@JRHJAB?HR@AHEFAHM^i@DHRXn@~@BJlAfB\\p@^dAHd@H|@Bt@At@e@hFYxDIn@?^@ZPdBLdA_AVmA^qBp@gDfAyAb@iAd@eDbAwCv@eD`AcDfAgBh@_KzCoF`BqK~CuErAiDdAOB}DhAiCp@kAd@_EjA}Ad@?K?OCQo@sF{@cHi@cFo@kF[{BuAb@kA^uCz@e@Ro@L@TFr@ItBAB"
                             },
                             "summary" : "Spadina Ave",
                             "warnings" : [
                                "Bicycling directions are in beta. Use caution – This route may contain streets that aren't suited for bicycling."
                             ],
                             "waypoint_order" : []
                          }
                       ],
                       "status" : "OK"
                    }
                """.trimIndent().replace("\n", ""), null, 33
        )
        // The cycling route is written only after the walking insert has returned, because each
        // DAO call finishes before the next object is built. If this call throws, the third route
        // is never created and insert() yields no id. Like the first insert, its return value is
        // not used.
        routeDao.insert(routePath_2)

        // The third start point has the same argument layout as the others. Its coordinates differ
        // from the JSON leg's start_location only in the fifth decimal place: latitude 40.7579747
        // here against 40.7579591 there.
        val fixedLocation_3_start = FixedLocation(
            0L, context.getString(R.string.db_route_default_3_start),
            40.7579747, -73.9855426, null, null, 49
        )
        // The third end point is the last location resolved from string resources. Its longitude,
        // -73.9261745, lies a little west of the JSON end_location at -73.9250024. As before, the
        // shape of the route comes only from the JSON steps and polylines, not from these two
        // points.
        val fixedLocation_3_end = FixedLocation(
            0L, context.getString(R.string.db_route_default_3_end),
            40.8296426, -73.9261745, null, null, 49
        )
        // Mixes units: the text fields are in miles and feet, while every value field is in
        // meters. For example, "10.4 mi" is stored with the value 16730. The thirteen step
        // distances 1294+976+8922+564+325+1105+197+2196+223+461+110+202+155 also add up to 16730,
        // and the durations add up to 1428 seconds, matching "24 mins". Its "warnings" array is
        // empty, unlike the other two routes. Its last two arguments are true and 1, instead of
        // null and 33. That is the only difference in argument shape among the three RoutePath
        // constructions.
        val routePath_3 = RoutePath(
            0L, fixedLocation_3_start,
            fixedLocation_3_end,
            MoveType.DRIVING,
            """
                    {
                       "geocoded_waypoints" : [
                          {
                             "geocoder_status" : "OK",
                             "place_id" : "ChIJ74T0qVVYwokRgupPU9hTtp0",
                             "types" : [ "establishment", "point_of_interest", "transit_station" ]
                          },
                          {
                             "geocoder_status" : "OK",
                             "place_id" : "ChIJnddm7S30wokRBv5WlwLw2hA",
                             "types" : [ "street_address" ]
                          }
                       ],
                       "routes" : [
                          {
                             "bounds" : {
                                "northeast" : {
                                   "lat" : 40.8492254,
                                   "lng" : -73.92425
                                },
                                "southwest" : {
                                   "lat" : 40.7579591,
                                   "lng" : -73.9989763
                                }
                             },
                             "copyrights" : "Map data ©2020",
                             "legs" : [
                                {
                                   "distance" : {
                                      "text" : "10.4 mi",
                                      "value" : 16730
                                   },
                                   "duration" : {
                                      "text" : "24 mins",
                                      "value" : 1428
                                   },
                                   "end_address" : "33 River Ave, The Bronx, NY 10452, USA",
                                   "end_location" : {
                                      "lat" : 40.8294049,
                                      "lng" : -73.9250024
                                   },
                                   "start_address" : "Times Square, New York, NY 10036, USA",
                                   "start_location" : {
                                      "lat" : 40.7579591,
                                      "lng" : -73.9855616
                                   },
                                   "steps" : [
                                      {
                                         "distance" : {
                                            "text" : "0.8 mi",
                                            "value" : 1294
                                         },
                                         "duration" : {
                                            "text" : "6 mins",
                                            "value" : 381
                                         },
                                         "end_location" : {
                                            "lat" : 40.7636321,
                                            "lng" : -73.9989763
                                         },
                                         "html_instructions" : "Head \u003cb\u003enorthwest\u003c/b\u003e on \u003cb\u003eW 45th St\u003c/b\u003e toward \u003cb\u003eShubert Alley\u003c/b\u003e",
                                         "polyline" : {
                                            "points" : "gpwwFvhqbMGTGRg@|Ai@|Am@hBq@vBQh@Qh@IVK\\i@bB[`Ac@rA[dAEJOf@eAfDSh@uAfEQf@ITETM^Qh@Qh@Qj@Qh@Qh@e@`BITUp@Oh@eAdDqA~DEPc@pAQh@k@dBUt@c@rAIRAF"
                                         },
                                         "start_location" : {
                                            "lat" : 40.7579591,
                                            "lng" : -73.9855616
                                         },
                                         "travel_mode" : "DRIVING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "0.6 mi",
                                            "value" : 976
                                         },
                                         "duration" : {
                                            "text" : "2 mins",
                                            "value" : 138
                                         },
                                         "end_location" : {
                                            "lat" : 40.7715335,
                                            "lng" : -73.99421389999999
                                         },
                                         "html_instructions" : "Turn \u003cb\u003eright\u003c/b\u003e onto \u003cb\u003eNY-9A N\u003c/b\u003e/\u003cwbr/\u003e\u003cb\u003e12th Ave\u003c/b\u003e\u003cdiv style=\"font-size:0.9em\"\u003eContinue to follow NY-9A N\u003c/div\u003e",
                                         "maneuver" : "turn-right",
                                         "polyline" : {
                                            "points" : "usxwFr|sbMMMEEIEMKMICCAAg@]OK}ByAq@a@o@a@KIQK_C{AwB{AiBmASMWQkAu@YQa@WgEqCEEIE[OQKSGSIOEA?KCSGSEE?MCOCA?QAOAA?}@Gq@EQCMCSCOCOEOEME"
                                         },
                                         "start_location" : {
                                            "lat" : 40.7636321,
                                            "lng" : -73.9989763
                                         },
                                         "travel_mode" : "DRIVING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "5.5 mi",
                                            "value" : 8922
                                         },
                                         "duration" : {
                                            "text" : "7 mins",
                                            "value" : 411
                                         },
                                         "end_location" : {
                                            "lat" : 40.8420295,
                                            "lng" : -73.94534329999999
                                         },
                                         "html_instructions" : "Keep \u003cb\u003eleft\u003c/b\u003e to continue on \u003cb\u003eNY-9A N\u003c/b\u003e/\u003cwbr/\u003e\u003cb\u003eHenry Hudson Pkwy\u003c/b\u003e, follow signs for \u003cb\u003eH Hudson Pkwy\u003c/b\u003e/\u003cwbr/\u003e\u003cb\u003eBronx\u003c/b\u003e",
                                         "maneuver" : "keep-left",
                                         "polyline" : {
                                            "points" : "aezwFx~rbMUIOGUKEEKGSMm@a@kAu@q@c@q@c@_B_AcCwAECUOk@[a@USMIGoAy@kAw@k@]i@_@a@WyCoBa@Y}E_DWSWQmBoAmBoA}@o@YOEEMIKIc@]WUa@_@GGSUGEaB_BEGGECCEEOMoCiBaBeAg@]_@UqAy@iCeBSMaAm@_Ak@y@i@CA{@i@m@]SK[O[MYMe@QCAy@Ye@Ki@OmA]oA]{@WQGEAUGoBs@MEu@[_@Mk@Yu@]c@SGEwAq@o@a@QKMGq@a@_@W}AcAUQg@_@_@WWSaAw@q@k@aA_Ai@i@eAkAW[EGCCACY]_BuBaCaDY]c@g@y@q@OIOKOKUMSKQISG[MKCOGWI]Ik@OsFwAe@Mc@MsA][KYKKCa@QYM[OCA{@c@e@U[Q_@SA?c@W[S_@Sq@a@MI_Ak@wBuASOs@e@u@g@OIw@g@k@a@i@_@YSCCGECCQMa@YUOUMaCcBmBwA[SmE}CSOcAq@y@g@eAo@_CsAqCyAqBgAe@YAAu@c@y@k@]Ue@[[Qs@g@k@a@]WOMOKUSa@YEC]W]WQM_@Wg@[GC]SYQOIi@Wc@Se@Sk@Wo@WSKOISKQK[SUOUOSMi@c@]W_@YYW_@_@g@e@m@m@mBsBGEk@m@cAgAkAkAcA_A[UYWu@o@_@]a@[q@m@a@]a@[{@q@EGOKm@c@o@c@yCyBWQu@i@_BkA]UQOkCgB}AeASOQMQOSOQOSOCCKKQOoDcDwAqAy@u@sCgCUUUSgAaAy@u@GEOQSOOMACOMIIIEQQCAMKSMSMQOUMQMSKSMQKSMUKSMSKSIQIMEGCUKUIQGUISGUIA?QGWGSGSGUGSEUGUESEUGgB]}@QGAiAUwBa@o@Mc@K]Gg@IqBa@wFkAc@MA?YKo@_@]UUOWSm@k@QQe@k@WSQQSQQQEAIIWU]Yy@s@a@]OMMI]WUO[SGEQMKGSMUK]SQIk@Yq@Yg@S]KiA]uA]"
                                         },
                                         "start_location" : {
                                            "lat" : 40.7715335,
                                            "lng" : -73.99421389999999
                                         },
                                         "travel_mode" : "DRIVING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "0.4 mi",
                                            "value" : 564
                                         },
                                         "duration" : {
                                            "text" : "1 min",
                                            "value" : 37
                                         },
                                         "end_location" : {
                                            "lat" : 40.84667750000001,
                                            "lng" : -73.9430845
                                         },
                                         "html_instructions" : "Take exit \u003cb\u003e14\u003c/b\u003e for \u003cb\u003eI-95\u003c/b\u003e/\u003cwbr/\u003e\u003cb\u003eGeorge Washington Bridge\u003c/b\u003e toward \u003cb\u003eCross Bronx Expy\u003c/b\u003e/\u003cwbr/\u003e\u003cb\u003eW 178 St\u003c/b\u003e",
                                         "maneuver" : "ramp-right",
                                         "polyline" : {
                                            "points" : "u}gxFjmibMIKCCCCCAe@UaAc@cCgAOGQIKIKGGEAAKKKIACKIU[g@m@MMCCKIOKMGGCIESGUKSGSI[KQEg@IGAc@G_@EU?OAC?C?e@CS?Q?QAi@@"
                                         },
                                         "start_location" : {
                                            "lat" : 40.8420295,
                                            "lng" : -73.94534329999999
                                         },
                                         "travel_mode" : "DRIVING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "0.2 mi",
                                            "value" : 325
                                         },
                                         "duration" : {
                                            "text" : "1 min",
                                            "value" : 29
                                         },
                                         "end_location" : {
                                            "lat" : 40.8492185,
                                            "lng" : -73.94188950000002
                                         },
                                         "html_instructions" : "Follow signs for \u003cb\u003eInterstate 95 N\u003c/b\u003e/\u003cwbr/\u003e\u003cb\u003eCross Bronx Expressway\u003c/b\u003e/\u003cwbr/\u003e\u003cb\u003eWest 178 Street\u003c/b\u003e",
                                         "polyline" : {
                                            "points" : "wzhxFf_ibMW@c@GOASCOAIAE?GCA?C?YGKAm@KSEUC{@OC?A?KCEAMAOC]I]KMGIECCEECCCCCGGOEKAIAEAI?EAG?G?E?E@C?C"
                                         },
                                         "start_location" : {
                                            "lat" : 40.84667750000001,
                                            "lng" : -73.9430845
                                         },
                                         "travel_mode" : "DRIVING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "0.7 mi",
                                            "value" : 1105
                                         },
                                         "duration" : {
                                            "text" : "1 min",
                                            "value" : 73
                                         },
                                         "end_location" : {
                                            "lat" : 40.8457486,
                                            "lng" : -73.92980489999999
                                         },
                                         "html_instructions" : "Keep \u003cb\u003eleft\u003c/b\u003e, follow signs for \u003cb\u003eInterstate 95 N\u003c/b\u003e/\u003cwbr/\u003e\u003cb\u003eCross Bronx Expressway\u003c/b\u003e and merge onto \u003cb\u003eGeorge Washington Bridge\u003c/b\u003e/\u003cwbr/\u003e\u003cb\u003eI-95 Lower Level\u003c/b\u003e/\u003cwbr/\u003e\u003cb\u003eTrans-Manhattan Expy\u003c/b\u003e/\u003cwbr/\u003e\u003cb\u003eU.S. 1 Lower Level\u003c/b\u003e\u003cdiv style=\"font-size:0.9em\"\u003eContinue to follow I-95 Lower Level/\u003cwbr/\u003eTrans-Manhattan Expy/\u003cwbr/\u003eU.S. 1 Lower Level\u003c/div\u003e",
                                         "maneuver" : "keep-left",
                                         "polyline" : {
                                            "points" : "sjixFxwhbM@c@Bc@@]BQDm@Do@JgB?G?CAOLaAL_ARsB@M@IFm@N{ABU@EDc@BW@CDYH[?AFY@C@A@EFSDMPk@Ne@Nc@@AJ_@b@sA`@sA`@sAPi@Ni@V{@Xy@Nc@Lc@FE@A@A@A@CBGRg@Ri@@AVw@FUPi@Rq@?AL_@\\cAHWBG@IBGBIFQ@EBQBQBu@?A@]?g@@YFs@BU@g@"
                                         },
                                         "start_location" : {
                                            "lat" : 40.8492185,
                                            "lng" : -73.94188950000002
                                         },
                                         "travel_mode" : "DRIVING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "0.1 mi",
                                            "value" : 197
                                         },
                                         "duration" : {
                                            "text" : "1 min",
                                            "value" : 13
                                         },
                                         "end_location" : {
                                            "lat" : 40.8452163,
                                            "lng" : -73.92757089999999
                                         },
                                         "html_instructions" : "Continue onto \u003cb\u003eI-95 N\u003c/b\u003e",
                                         "polyline" : {
                                            "points" : "}thxFflfbMPiAHi@T{AFc@@GJm@@IFc@FYBQ@EBYDY"
                                         },
                                         "start_location" : {
                                            "lat" : 40.8457486,
                                            "lng" : -73.92980489999999
                                         },
                                         "travel_mode" : "DRIVING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "1.4 mi",
                                            "value" : 2196
                                         },
                                         "duration" : {
                                            "text" : "2 mins",
                                            "value" : 124
                                         },
                                         "end_location" : {
                                            "lat" : 40.8301851,
                                            "lng" : -73.9321803
                                         },
                                         "html_instructions" : "Take exit \u003cb\u003e1C-D\u003c/b\u003e to merge onto \u003cb\u003eI-87 S\u003c/b\u003e toward \u003cb\u003eQueens\u003c/b\u003e",
                                         "maneuver" : "ramp-right",
                                         "polyline" : {
                                            "points" : "sqhxFh~ebMT[FMHOHMDGHKHKFIHKJOHKJKFKJOFMDKFQDQBM@I?K@K?IAMAOEWCMEICGEGEGCEGGEGIEGEGCICCAEAG?EAI@G?G@G@GBEBGBGDEBEFGDEFO^CJCLCN?DAL?J?N?H?JBT@LDNDPDNFNHNDFFDFFFD\\T`Bv@`@R^P`@R^R`Ad@`@Pd@VPHPFPFPHRDXFVFJBL@LBR@N@XBP?XBVBTBF@N?bBf@b@PpBbAn@XbAh@n@Xd@Rh@Tb@PB@f@Ph@RRFVFd@Nj@Nn@Pl@Nf@Lh@Lh@J`B\\vJfBr@N`APnATLBlB\\`ARnATTDB@PBTBVBF@^Bd@@P?^AV?RC~@I"
                                         },
                                         "start_location" : {
                                            "lat" : 40.8452163,
                                            "lng" : -73.92757089999999
                                         },
                                         "travel_mode" : "DRIVING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "0.1 mi",
                                            "value" : 223
                                         },
                                         "duration" : {
                                            "text" : "1 min",
                                            "value" : 36
                                         },
                                         "end_location" : {
                                            "lat" : 40.8282861,
                                            "lng" : -73.93147089999999
                                         },
                                         "html_instructions" : "Take exit \u003cb\u003e5\u003c/b\u003e for \u003cb\u003eMacombs Dam Bridge\u003c/b\u003e toward \u003cb\u003eE 161 St\u003c/b\u003e",
                                         "maneuver" : "ramp-right",
                                         "polyline" : {
                                            "points" : "usexFb{fbMRHF?H?LAHCB?LCLCLCLCHCDALENGPGLG^SJETMNIRIRINGPGVG"
                                         },
                                         "start_location" : {
                                            "lat" : 40.8301851,
                                            "lng" : -73.9321803
                                         },
                                         "travel_mode" : "DRIVING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "0.3 mi",
                                            "value" : 461
                                         },
                                         "duration" : {
                                            "text" : "1 min",
                                            "value" : 85
                                         },
                                         "end_location" : {
                                            "lat" : 40.830633,
                                            "lng" : -73.9271844
                                         },
                                         "html_instructions" : "Turn \u003cb\u003eleft\u003c/b\u003e onto \u003cb\u003eMacombs Dam Bridge\u003c/b\u003e",
                                         "maneuver" : "turn-left",
                                         "polyline" : {
                                            "points" : "ygexFtvfbMAYAQ?C?AGg@CYE[EWG[Ko@G[GUGYIUGWIUIUIUIUIOKUKYKOIQIOKMIOIMIMMQKMOQMOCCIIMM_A{@qAmA"
                                         },
                                         "start_location" : {
                                            "lat" : 40.8282861,
                                            "lng" : -73.93147089999999
                                         },
                                         "travel_mode" : "DRIVING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "361 ft",
                                            "value" : 110
                                         },
                                         "duration" : {
                                            "text" : "1 min",
                                            "value" : 23
                                         },
                                         "end_location" : {
                                            "lat" : 40.8314431,
                                            "lng" : -73.9264254
                                         },
                                         "html_instructions" : "Continue onto \u003cb\u003eJerome Ave\u003c/b\u003e",
                                         "polyline" : {
                                            "points" : "mvexFz{ebMaDuC"
                                         },
                                         "start_location" : {
                                            "lat" : 40.830633,
                                            "lng" : -73.9271844
                                         },
                                         "travel_mode" : "DRIVING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "0.1 mi",
                                            "value" : 202
                                         },
                                         "duration" : {
                                            "text" : "1 min",
                                            "value" : 46
                                         },
                                         "end_location" : {
                                            "lat" : 40.8306794,
                                            "lng" : -73.92425
                                         },
                                         "html_instructions" : "Turn \u003cb\u003eright\u003c/b\u003e onto \u003cb\u003eE 164th St\u003c/b\u003e",
                                         "maneuver" : "turn-right",
                                         "polyline" : {
                                            "points" : "o{exFdwebMBIBIBG@GfAuE^uA`@cB"
                                         },
                                         "start_location" : {
                                            "lat" : 40.8314431,
                                            "lng" : -73.9264254
                                         },
                                         "travel_mode" : "DRIVING"
                                      },
                                      {
                                         "distance" : {
                                            "text" : "0.1 mi",
                                            "value" : 155
                                         },
                                         "duration" : {
                                            "text" : "1 min",
                                            "value" : 32
                                         },
                                         "end_location" : {
                                            "lat" : 40.8294049,
                                            "lng" : -73.9250024
                                         },
                                         "html_instructions" : "Turn \u003cb\u003eright\u003c/b\u003e onto \u003cb\u003eRiver Ave\u003c/b\u003e",
                                         "maneuver" : "turn-right",
                                         "polyline" : {
                                            "points" : "wvexFpiebMtDjBhAh@"
                                         },
                                         "start_location" : {
                                            "lat" : 40.8306794,
                                            "lng" : -73.92425
                                         },
                                         "travel_mode" : "DRIVING"
                                      }
                                   ],
                                   "traffic_speed_entry" : [],
                                   "via_waypoint" : []
                                }
                             ],
                             "overview_polyline" : {
                                "points" : "gpwwFvhqbMOh@qAzDcCtHqDhLaE`MOj@_@hAu@~BwArEeHxTm@fBAFMMOK[U}@o@kFgDsJqGqCgByFuDuAm@q@Qw@Me@CoBM_@Gs@McA]{@g@}E_DkJsFe`@gWiB}AeCcCQQUSqFoDcHsEoEqCaCuAwB}@yJsCyCcAwDaBsDmBqBmA{DmCyAkAsBkBoBuB]c@_C{C{C_Ec@g@y@q@_@Ue@YuAk@qA_@iJcCuCy@{Aq@}C_BaB_AwFmDuHeFa@[oE{CkJyG}ByAeEcCkH}DsDaCyCsBwAgAsAaAmBkAwBgAuCoAqAu@iBqAwBiBkEmEoBuBoCkCkC{BwCcC_CiBwGyE{GyEuCsB}@s@_PyNoE_EqB{AoAu@oAs@{B_AqC{@sA]gDq@aLwBiJmBe@MiAk@s@e@eA_Aw@}@oAiA_EeDwAaAgAo@o@]}As@eA_@_D{@MOGE{FiCq@a@[[wAaBm@a@{@]g@Qm@QsBYm@A}AEaABc@Gs@GYEaEo@a@Gm@Mk@SWSUg@E_@A[FoAPmCJoBASp@cGh@kFZyAdAaDfEeN\\gAHGHO`AkCl@sBjAqDDWFgABaBJiA@g@PiA^eCHk@\\uBNkAp@gA`@i@j@s@R[LYLc@DW?o@Gg@IWS]MOQK[K_@?]J[TMLSj@Ip@?p@Db@J`@L^NVt@h@dEpBhDbBfAb@pAX~@H|AJ\\DN?bBf@tCtArBbAbDtAhBn@xCx@hDv@nQfDhKlBtALv@@v@ArAMZHd@Ev@Ol@SxCuAx@WCq@WuBc@}Bc@}Ag@qAm@qAi@{@s@_Ai@k@qCiCaDuCBIFQhA}E`AyD~FtC"
                             },
                             "summary" : "NY-9A N",
                             "warnings" : [],
                             "waypoint_order" : []
                          }
                       ],
                       "status" : "OK"
                    }
                """.trimIndent().replace("\n", ""),
            // This will be default selected route
            true, 1
        )
        // Only the driving route goes through insertAndReturnId. The Long it returns is passed
        // straight out of withContext as the result of insert(). The caller learns nothing from
        // this method about the first two routes. An exception from this call propagates in the
        // same way as from the earlier inserts.
        return@withContext routeDao.insertAndReturnId(routePath_3)
    }

}
