/*
 * Drives the plug-in through ServerTest.run with lines typed as a player or the console would type
 * them, then checks the printed chat and JSON click messages, the player's YAML file under
 * plugins/GoTo/playerData and where the player stands. JUnit makes a new test object for each
 * test, so each test gets a new server and starts with empty plugins and messages folders. A
 * player joins at 0 64 0 in world the first time they are named, which is why an untouched point
 * or back position reads 0.0:64.0:0.0. Player.teleport fires the teleport event before it moves
 * the player, so a tp line, like a /goto, records where the player left from.
 */
package it.belvovik.GoToPlugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class GoToTest extends ServerTest {

	@Test
	void startWritesTheDefaultConfigAndBindsTheCommands() throws Exception {
		// Each command is run with no arguments; /back fails because nothing has been saved yet.
		String out = run("alice /goto", "alice /gt", "alice /point", "alice /back");

		// saveDefaultConfig copies the bundled config.yml because the folder was emptied, and
		// Main.lang is read from that copy.
		assertEquals("lang: en\n", Files.readString(Path.of("plugins/GoTo/config.yml")));
		assertEquals("en", Main.lang);
		// repeat(2) covers /goto and /gt, which print the same usage; the point usage lists its
		// seven subcommands.
		assertEquals("[alice] §cWrong command\nUsage: §6/goto  <punto>\n".repeat(2)
				+ "[alice] §cWrong command\nUsage: §6/point  new | set | name | rename | delete | view | list\n"
				+ "[alice] §cUnable to return to the previous position\n", out);
	}

	@Test
	void pointNewSavesWhereThePlayerStands() throws Exception {
		// The console's tp moves alice before the point is made, so home is saved at 1.5 70 -3 and
		// written as 1.5:70.0:-3.0.
		run("tp alice world 1.5 70 -3");
		String out = run("alice /point new home", "alice /point new shop Shop");

		assertTrue(out.contains("[alice] §7You have created the new point §8home"), out);
		assertTrue(out.contains("\"value\":\"/goto home\"},\"hoverEvent\":{\"action\":\"show_text\",\"contents\":\"§7Go to the point §8home\"}"), out);
		assertTrue(file("alice").contains("home:\n    name: home\n    world: world\n    coordinates: 1.5:70.0:-3.0"), file("alice"));
		// A third word becomes the stored display name; without it, the key itself is stored as
		// the name.
		assertTrue(file("alice").contains("shop:\n    name: Shop\n"), file("alice"));
	}

	@Test
	void pointNewOnAnExistingKeyOffersPointSet() throws Exception {
		run("alice /point new home", "tp alice world 5 5 5");
		String out = run("alice /point new home");

		assertTrue(out.contains("§cThe point §6home §calready exists"), out);
		assertTrue(out.contains("\"value\":\"/point set home\"},\"hoverEvent\":{\"action\":\"show_text\",\"contents\":\"§7Edit the point §8home\"}"), out);
		// The second /point new is refused and the point keeps 0.0:64.0:0.0, where alice joined,
		// although she has since moved to 5 5 5.
		assertTrue(file("alice").contains("coordinates: 0.0:64.0:0.0"), file("alice"));
	}

	@Test
	void pointSetMovesAnExistingPoint() throws Exception {
		run("alice /point new home", "tp alice world 5 6 7");
		String out = run("alice /point set home Home");

		assertTrue(out.contains("§7You have edited the point §8home"), out);
		assertTrue(out.contains("\"value\":\"/goto home\""), out);
		// set overwrites both the display name and the coordinates with where alice stands now.
		assertTrue(file("alice").contains("name: Home\n    world: world\n    coordinates: 5.0:6.0:7.0"), file("alice"));
	}

	@Test
	void pointNameSetsTheDisplayName() throws Exception {
		String out = run("alice /point new home", "alice /point name home Casa", "alice /point view home");

		assertTrue(out.contains("§7You set the name of point §8home §7in §8Casa"), out);
		assertTrue(out.contains("§7Name: §8Casa"), out);
	}

	@Test
	void pointRenameMovesThePointToTheNewKey() throws Exception {
		run("tp alice world 1 2 3", "alice /point new home");
		String out = run("alice /point rename home house", "alice /point view home", "alice /point view house");

		assertTrue(out.contains("§7You have renamed the point §8home §7in §8house"), out);
		assertTrue(out.contains("§cThe point §6home §cdoes not exist"), out);
		// The old key is gone and house keeps the world and coordinates; view shows the key as the
		// name because the moved entry stores no name line, as the file check below shows.
		assertTrue(out.contains("§7Point: §8house\n§7Name: §8house\n§7World: §8world\n§7Coordinates: §81.0, 2.0, 3.0"), out);

		run("tp alice world 5 5 5", "alice /point new shop");
		String taken = run("alice /point rename house shop", "alice /point rename house house");
		// split with limit -1 counts the matches: one refusal for the taken key shop and one for
		// renaming house onto itself give three pieces.
		assertEquals(2, taken.split("§cThe point §6(shop|house) §calready exists", -1).length - 1, taken);
		assertTrue(file("alice").contains("house:\n    world: world\n    coordinates: 1.0:2.0:3.0"), file("alice"));
		// The refused renames leave both house and shop as they were.
		assertTrue(file("alice").contains("shop:\n    name: shop\n    world: world\n    coordinates: 5.0:5.0:5.0"), file("alice"));
	}

	@Test
	void pointDeleteOffersTheRecoveryClick() throws Exception {
		run("tp alice world 1 2 3", "alice /point new home Home");
		String out = run("alice /point delete home");

		assertTrue(out.contains("§7You have eliminated the point §8home"), out);
		// The click carries all that is needed to rebuild the point: the key, the display name,
		// the world and the coordinates joined by colons.
		assertTrue(out.contains("\"value\":\"/point recovery home Home world 1.0:2.0:3.0\""), out);
		assertFalse(file("alice").contains("point:\n  home"), file("alice"));
	}

	@Test
	void pointRecoveryPutsTheDeletedPointBackOnce() throws Exception {
		run("tp alice world 1 2 3", "alice /point new home Home", "alice /point delete home", "tp alice world 9 9 9");
		String out = run("alice /point recovery home Home world 1.0:2.0:3.0");
		String again = run("alice /point recovery home Home world 1.0:2.0:3.0");

		assertTrue(out.contains("§7You have restored the point §8home"), out);
		assertTrue(file("alice").contains("home:\n    name: Home\n    world: world\n    coordinates: 1.0:2.0:3.0"), file("alice"));
		// Running the same recovery line again is refused, so one click restores the point once.
		assertTrue(again.contains("§cPoint §6home §chas already been restored"), again);

		// A recovery line for a point that was never made gives only the generic error and writes
		// no entry.
		assertEquals("[alice] §cAn error has occurred\n", run("alice /point recovery far Far world 1000:80:1000"));
		assertFalse(file("alice").contains("far"), file("alice"));
	}

	@Test
	void pointViewShowsThePointAndAClickToGt() throws Exception {
		run("tp alice world 1.5 2 -3", "alice /point new home Home");
		String out = run("alice /point view home");

		assertTrue(out.contains("[alice] §7Point: §8home\n§7Name: §8Home\n§7World: §8world\n§7Coordinates: §81.5, 2.0, -3.0"), out);
		// The view click runs /gt home, while its hover shows the display name Home.
		assertTrue(out.contains("[alice] {\"text\":\"§7§oTeleported to the point §8§ohome\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/gt home\"},\"hoverEvent\":{\"action\":\"show_text\",\"contents\":\"§7Go to the point §8Home\"}}"), out);
	}

	@Test
	void pointListShowsThePointsOfThePlayersWorld() throws Exception {
		// home stays in world and fort is made in nether, where alice then stands; list shows only
		// the points of her current world, as key - name.
		run("alice /point new home Home", "tp alice nether 0 0 0", "alice /point new fort");
		String out = run("alice /point list");

		assertTrue(out.contains("§7List of your points:"), out);
		assertTrue(out.contains("{\"text\":\"§8fort §7- §8fort\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/gt fort\"}"), out);
		assertFalse(out.contains("home"), out);
	}

	@Test
	void gotoAndGtTeleportToThePoint() throws Exception {
		run("tp alice world 1 2 3", "alice /point new home", "tp alice world 9 9 9");
		String out = run("alice /goto home");
		// /goto brings alice from 9 9 9 to the saved 1 2 3; the tp before /gt puts her back at 9 9
		// 9, so the second check shows that /gt teleports too.
		assertEquals("world:1.0:2.0:3.0", position("alice"));
		run("tp alice world 9 9 9", "alice /gt home");

		assertEquals("[alice] §7You have been teleported at §8home\n", out);
		assertEquals("world:1.0:2.0:3.0", position("alice"));
	}

	@Test
	void everyTeleportSavesTheBackPosition() throws Exception {
		run("alice /point new home", "tp alice world 5 6 7");
		// Only the tp has happened, so back holds the join spot that it left.
		assertTrue(file("alice").contains("back:\n  world: world\n  coordinates: 0.0:64.0:0.0"), file("alice"));
		run("alice /goto home");
		// /goto from 5 6 7 replaces back with 5:6:7.
		assertTrue(file("alice").contains("back:\n  world: world\n  coordinates: 5.0:6.0:7.0"), file("alice"));
		run("alice /back");
		// /back returns alice to 5 6 7, and leaving home at 0 64 0 makes that the new back.
		assertTrue(file("alice").contains("back:\n  world: world\n  coordinates: 0.0:64.0:0.0"), file("alice"));
	}

	@Test
	void gotoAPointWithNoStoredNameKeepsTheBackPosition() throws Exception {
		run("alice /point new home", "alice /point rename home house", "tp alice world 5 6 7", "alice /goto house");

		// Renaming drops the stored name, yet /goto house from 5 6 7 still teleports, since back
		// becomes 5:6:7.
		assertTrue(file("alice").contains("back:\n  world: world\n  coordinates: 5.0:6.0:7.0"), file("alice"));
	}

	@Test
	void backReturnsToThePositionLeft() throws Exception {
		run("alice /point new home", "tp alice world 5 6 7", "alice /goto home");
		String out = run("alice /back");

		assertEquals("[alice] §7You are teleported to the previous position\n", out);
		assertEquals("world:5.0:6.0:7.0", position("alice"));
	}

	@Test
	void theConsoleIsNotAPlayer() throws Exception {
		String out = run("goto home", "gt home", "point list", "back");

		// Each of the four console lines, gt included, gets the same refusal.
		assertEquals("[console] §cYou are not a player!\n".repeat(4), out);
	}

	@Test
	void pointWithNoOrAnUnknownWordShowsTheUsageList() throws Exception {
		String out = run("alice /point", "alice /point move home");

		// An empty point command and an unknown subword such as move both give the full usage
		// list.
		assertEquals("[alice] §cWrong command\nUsage: §6/point  new | set | name | rename | delete | view | list\n".repeat(2), out);
	}

	@Test
	void wrongWordCountsShowTheUsage() throws Exception {
		run("alice /point new home");
		String out = run("alice /point new", "alice /point new a b c", "alice /point set home a b",
				"alice /point name home", "alice /point rename home", "alice /point delete",
				"alice /point view", "alice /point list all", "alice /goto", "alice /goto home a b");

		// The ten lines with wrong word counts give ten usages, counted with split and limit -1;
		// the new and set usages name their arguments.
		assertEquals(10, out.split("§cWrong command\nUsage: ", -1).length - 1, out);
		assertTrue(out.contains("/point  new  <point> <name>"), out);
		assertTrue(out.contains("/point  set  <point> <name>"), out);
		// None of the refused lines created a point a.
		assertFalse(file("alice").contains("  a:"), file("alice"));
		// recovery with only three arguments gives the generic error instead of the usage.
		assertEquals("[alice] §cAn error has occurred\n", run("alice /point recovery home home world"));
	}

	@Test
	void unknownPointsOfferPointNew() throws Exception {
		String out = run("alice /goto home Home", "alice /point set home", "alice /point view home",
				"alice /point name home Home", "alice /point delete home");

		// Each of the five commands names the missing point; the click after /goto home Home
		// offers /point new home Home, carrying the given name.
		assertTrue(out.contains("§cThe point §6home §cdoes not exist\n[alice] [\"\",{\"text\":\"§6§oClick here\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/point new home Home\"},\"hoverEvent\":{\"action\":\"show_text\",\"contents\":\"§7Create the point §8home\"}},{\"text\":\" §cto create it\"}]"), out);
		assertTrue(out.contains("\"value\":\"/point new home\"},\"hoverEvent\":{\"action\":\"show_text\",\"contents\":\"§7Create the point §8home\"}"), out);
		// Three of the clicks offer the bare /point new home.
		assertEquals(3, out.split("\"value\":\"/point new home\"", -1).length - 1, out);
		assertEquals(5, out.split("does not exist", -1).length - 1, out);
		// No command teleported alice from her join spot.
		assertEquals("world:0.0:64.0:0.0", position("alice"));
	}

	@Test
	void aPointOrBackPositionInAnotherWorldIsRefused() throws Exception {
		run("alice /point new home", "tp alice nether 5 6 7");
		String out = run("alice /goto home", "alice /goto home Home", "alice /point list");

		// From nether, home in world is refused with its world named, and a click to /point set
		// home is offered, carrying a given name too; list in nether finds nothing.
		assertTrue(out.contains("§cThe point §6home §calready exists in the following world: §6world"), out);
		assertTrue(out.contains("[\"\",{\"text\":\"§6§oClick here\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/point set home\"},\"hoverEvent\":{\"action\":\"show_text\",\"contents\":\"§7Edit the point §8home\"}},{\"text\":\" §cto edit it\"}]"), out);
		assertTrue(out.contains("[\"\",{\"text\":\"§6§oClick here\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/point set home Home\"}"), out);
		assertTrue(out.contains("§7No point found"), out);

		// back is refused as well: alice's back is the join spot in world, left by the tp to
		// nether, and bob, who never moved, has none.
		assertEquals("[alice] §cUnable to return to the previous position\n", run("alice /back"));
		assertEquals("[bob] §cUnable to return to the previous position\n", run("bob /back"));
		assertEquals("nether:5.0:6.0:7.0", position("alice"));
	}

	@Test
	void anEditedMessageFileKeepsTheEditAndGetsTheMissingKeys() throws Exception {
		Files.createDirectories(Path.of("messages/GoTo"));
		Files.writeString(Path.of("messages/GoTo/en.yml"), "make-point: Saved <{point}>\n");
		String out = run("alice /point new home");

		// The edited make-point text is used, with the point key filled in.
		assertTrue(out.startsWith("[alice] Saved home\n"), out);
		String messages = Files.readString(Path.of("messages/GoTo/en.yml"));
		assertTrue(messages.contains("make-point: Saved <{point}>"), messages);
		// The file is saved again with the edit kept and the keys it lacked added, nested ones
		// included.
		assertTrue(messages.contains("  recovery-point:\n    text: ' §7to restore it'"), messages);
		assertTrue(messages.contains("unknown-command: §cUnknown command"), messages);
	}
}
