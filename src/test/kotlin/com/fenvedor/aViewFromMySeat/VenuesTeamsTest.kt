/*
 * Walks the team, venue and other-event screens under Robolectric and checks each against the
 * StubApi rule's answer to the same query. team() reaches a Team screen through FindTeams, the
 * first Baseball league and its team list. info() fetches the server's info row for the team,
 * photo type and venue that Team holds, and later assertions read that row. link() resolves an
 * https link through the manifest's intent filters, so the venue and team links are tested the way
 * the phone would dispatch them. The steps go through a VenuesSteps helper built on the same api
 * rule.
 */
package com.fenvedor.aViewFromMySeat

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VenuesTeamsTest {
    @get:Rule val api = StubApi()
    private val s = VenuesSteps(api)

    /** Browse → FindTeams → Baseball's first league → the team. */
    private fun team(name: String): Team {
        val leagues = s.click(s.click(s.browse(), R.id.butFindTeams, FindTeams::class.java), R.id.butBaseball, LeaguesInSportForTeams::class.java)
        // The league tapped is the first row leagues.php gives for Baseball.
        val all = api.main("leagues.php", "photo_type=Baseball")
        val league = all.getJSONObject(0)
        s.tap(s.list(leagues, all.length()), 0)
        val teams = s.next(leagues, Teams::class.java)
        // Teams shows the chosen league's abbreviation as its title.
        assertEquals(league.getString("abbr"), s.title(teams))
        val rows = s.rows(api.main("league_teams.php", "league_id=" + league.getString("league_id")))
        // The team's position in the server's order, which is the row tapped next.
        val i = rows.indexOfFirst { it.getString("name") == name }
        s.tap(s.list(teams, rows.size), i)
        return s.next(teams, Team::class.java).also {
            // The Team title is the team's name, and the subtitle is the venue from that team's
            // row.
            assertEquals(name to rows[i].getString("venue"), s.title(it) to it.supportActionBar!!.subtitle)
        }
    }

    /**
     * Uses the values Team itself holds, so the query follows whatever team and venue the screen
     * opened with.
     */
    private fun info(team: Team) = api.main("team.php", "team=" + s.enc(team.team) + "&photo_type=" + s.enc(team.photoType) +
        "&venue=" + s.enc(team.venue) + "&name=seatfan&type=info").getJSONObject(0)

    @Test
    fun teamBySportShowsItsPhotoFavouriteAndDirections() {
        s.login()
        val team = team("Bayport Gulls")
        val info = info(team)
        s.showsImage(team, "/headers/" + info.getString("background_image"))
        // The favourite button reads unfavorite when the server says seatfan already has this team
        // as a favourite, and favorite otherwise.
        val fav = if (info.getString("has_favorite") == "yes") R.string.unfavorite else R.string.favorite
        assertEquals(team.getString(fav), s.text(team.window.decorView, R.id.favoriteButton))
        // The directions intent carries a geo: URI built from the server's gps value.
        assertEquals("geo:" + info.getString("gps"), s.directions(team).dataString)
    }

    @Test
    fun teamButtonsOpenSectionsPhotosEventsAndHotels() {
        val team = team("Bayport Gulls")
        val info = info(team)
        // The buttons are pressed only once Team's teamID matches the server's team_id, which
        // shows its info has loaded.
        waitFor { team.teamID == info.getString("team_id") }
        // The query part shared by the recent-photos and schedule requests, using the server's
        // photo type.
        val t = "team=Bayport+Gulls&photo_type=" + info.getString("photo_type")
        // Each button's screen is checked against the server's answer to the matching query for
        // Harbor Field.
        s.list(s.click(team, R.id.sections, VenueSections::class.java), api.main("section_list.php", "venue=Harbor+Field").length())
        s.list(s.click(team, R.id.recentPhotos, TeamRecentPhotos::class.java), api.main("team.php", "$t&venue=Harbor+Field&type=recent_photos").length())
        s.list(s.click(team, R.id.events, Events::class.java), api.main("schedule.php", t).length())
        s.list(s.click(team, R.id.hotels, Hotels::class.java), api.main("hotels.php", "venue=Harbor+Field").length())
    }

    @Test
    fun otherEventsOpenTheEventsPhotos() {
        val leagues = s.click(s.click(s.browse(), R.id.butOtherEvents, FindOther::class.java), R.id.butBoxing, LeaguesInOther::class.java)
        // The boxing events in the server's order; the first one is tapped.
        val rows = s.rows(api.main("other_events.php", "event_type=Boxing"))
        s.tap(s.list(leagues, rows.size), 0)
        val photos = s.next(leagues, OtherEventRecentPhotos::class.java)
        val name = rows[0].getString("name")
        assertEquals(name, s.title(photos))
        s.list(photos, api.main("other_event.php", "event_type=Boxing&event_name=" + s.enc(name) + "&type=recent_photos").length())
    }

    /** A link as the phone hands it over: resolved through the manifest's filters. */
    private fun link(url: String): Activity {
        // BROWSABLE is the category a browser adds, so only activities whose filters accept it
        // resolve.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = s.app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(target.name) as Class<Activity>, intent.setClassName(target.packageName, target.name)).setup().get()
    }

    @Test
    fun venueAndTeamLinksOpenTheirScreens() {
        // The venue link's site, as the manifest's filter for Venue names it.
        val site = shadowOf(s.app.packageManager).getIntentFiltersForActivity(ComponentName(s.app, Venue::class.java))[0]
        val venue = link("https://" + site.getDataAuthority(0).host + site.getDataPath(0).path + s.enc("Harbor Field") + "/") as Venue
        assertEquals("Harbor Field", s.title(venue))
        // The home team value comes from venue.php's header row for Harbor Field.
        val teams = JSONObject(api.get("venue.php", "venue=Harbor+Field&type=info")).getJSONObject("avfms").getJSONArray("header").getJSONObject(0).getString("team")
        // Venue fills this text after opening: home_teams, a colon and the server's team value.
        waitFor { s.text(venue.window.decorView, R.id.homeTeams) == venue.getString(R.string.home_teams) + ": " + teams }

        val team = link("https://stadium-guide.example/team/" + s.enc("Bayport Gulls") + "/" + s.enc("Harbor Field")) as Team
        assertEquals("Bayport Gulls" to "Harbor Field", s.title(team) to team.supportActionBar!!.subtitle)
        val id = info(team).getString("team_id")
        // teamID matching team.php's team_id shows the team link loaded the same info as
        // navigating to the team.
        waitFor { team.teamID == id }
    }
}
