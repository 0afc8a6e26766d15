/*
 * Tests the department, position and organize services. It covers updates made with objects that
 * have no child sets, the order getAll returns, cascading deletes, and the trees from makeTree.
 * Each tree is turned into a json-lib JSONArray and indexed by its "id" field. An organize row
 * ties one user to a department and a position. The organize tree nests department, then position,
 * then user, with ids joined by "-". A test-built comparator check shows leaders going first and
 * higher positions ahead of deeper ones. All names carry a random tag so that getAll can be
 * filtered to this run's rows.
 */
package com.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

import com.ContextSupport;
import com.Tools;
import com.ralvivik.MdmDepartment;
import com.ralvivik.MdmOrganize;
import com.ralvivik.MdmPosition;
import com.ralvivik.MdmUser;
import com.service.MdmDepartmentService;
import com.service.MdmOrganizeService;
import com.service.MdmPositionService;
import com.service.MdmUserService;

/** J45 departments, J46 positions and organize trees. */
public class OrgTreeTest extends ContextSupport {

	/**
	 * Services are looked up by bean name from the ContextSupport context when each test instance
	 * is created.
	 */
	private final MdmDepartmentService deps = bean("mdmDepartmentService");
	private final MdmPositionService positions = bean("mdmPositionService");
	private final MdmOrganizeService organizes = bean("mdmOrganizeService");
	private final String tag = Tools.getUUID().substring(0, 8);

	@Test
	public void departmentsCrudOrderAndTree() {
		// Roots r1 (order 1) and r2 (order 2); d (5) and e (3) sit under r1, and c (1) under r2.
		MdmDepartment r1 = dep("r1", null, 1), r2 = dep("r2", null, 2);
		MdmDepartment d = dep("d", r1, 5), e = dep("e", r1, 3), c = dep("c", r2, 1);
		// One organize row on d, so the check after the update can confirm that d keeps it.
		MdmOrganize org = organize(d, position("p", null), user("u"), null);
		clearSession();

		// update with a department built as the edit form builds it (no sets): sub-departments and organize rows stay
		MdmDepartment edit = new MdmDepartment();
		// Only id, name and order are set, and both child sets stay unset. The assertions that
		// follow show the update keeps r1's two sub-departments and d's organize row. The quote
		// and backslash in the name are checked again in the JSON tree.
		edit.setDepId(r1.getDepId());
		edit.setDepNameZh(tag + "r1 \"renamed\"\\");
		edit.setDepOrder(1);
		deps.update(edit);
		clearSession();
		MdmDepartment stored = deps.getById(r1.getDepId());
		assertEquals(tag + "r1 \"renamed\"\\", stored.getDepNameZh());
		assertEquals(2, stored.getMdmDepartments().size());
		assertEquals(1, deps.getById(d.getDepId()).getMdmOrganizes().size());

		// getAll: by the parent's order (roots, without a parent, last), then by their own
		List<MdmDepartment> mine = new ArrayList<MdmDepartment>();
		List<String> names = new ArrayList<String>();
		// getAll also returns other runs' departments, so only tagged ones are kept, with the tag
		// stripped.
		for (MdmDepartment x : deps.getAll()) {
			if (x.getDepNameZh().startsWith(tag)) {
				mine.add(x);
				names.add(x.getDepNameZh().substring(tag.length()));
			}
		}
		// Worked order: e (3) and d (5) have parent r1 (order 1), so they come first; c has parent
		// r2 (order 2); the roots r1 and r2 have no parent, so they come last, by their own order.
		assertEquals(Arrays.asList("e", "d", "c", "r1 \"renamed\"\\", "r2"), names);

		JSONArray tree = JSONArray.fromObject(deps.makeTree(mine));
		assertEquals(5, tree.size());
		Map<String, JSONObject> byId = index(tree);
		// pId holds the parent department's id.
		assertEquals(r1.getDepId(), byId.get(e.getDepId()).getString("pId"));
		// A root has an empty pId rather than a missing one.
		assertEquals("", byId.get(r2.getDepId()).getString("pId"));
		assertEquals(tag + "r1 \"renamed\"\\", byId.get(r1.getDepId()).getString("name"));
		// isParent comes out as the string "true" for r2, which has c beneath it.
		assertEquals("true", byId.get(r2.getDepId()).getString("isParent"));

		// The organize row is deleted on its own, and getById afterwards gives null for both
		// deleted rows.
		organizes.deleteById(org.getOrganizeId());
		deps.deleteById(c.getDepId());
		clearSession();
		assertNull(deps.getById(c.getDepId()));
		assertNull(organizes.getById(org.getOrganizeId()));
	}

	@Test
	public void positionDeleteTakesItsSubPositionsAndTreesNest() {
		// A chain top → mid → low, and other as a separate root.
		MdmPosition top = position("top", null), mid = position("mid", top), low = position("low", mid), other = position("other", null);
		clearSession();
		MdmPosition edit = new MdmPosition(); // as the edit form builds it: no sets
		edit.setPosId(mid.getPosId());
		edit.setPosNameZh(tag + "mid \"2\"\\");
		edit.setMdmPosition(top);
		// edit has an id, a name and a parent but no child sets, yet the tree built from the
		// reloaded positions still nests mid under top.
		positions.update(edit);
		clearSession();
		JSONArray tree = JSONArray.fromObject(positions.makeTree(Arrays.asList(positions.getById(top.getPosId()),
				positions.getById(mid.getPosId()), positions.getById(low.getPosId()))));
		Map<String, JSONObject> byId = index(tree);
		assertEquals(top.getPosId(), byId.get(mid.getPosId()).getString("pId"));
		assertEquals(tag + "mid \"2\"\\", byId.get(mid.getPosId()).getString("name"));
		assertEquals("true", byId.get(top.getPosId()).getString("isParent"));

		MdmDepartment dep = dep("pd", null, 1);
		// top's user is a leader (1); mid's and other's are not.
		MdmOrganize onTop = organize(dep, top, user("director"), 1), onMid = organize(dep, mid, user("manager"), null);
		organize(dep, other, user("clerk"), null);
		clearSession();
		// Deleting top also removes mid and low, and the organize rows on top and mid.
		positions.deleteById(top.getPosId());
		clearSession();
		// the organize rows of the deleted positions go with them; the tree is built without them
		assertNull(organizes.getById(onTop.getOrganizeId()));
		assertNull(organizes.getById(onMid.getOrganizeId()));
		// What is left under the department is the department node, the position other, and the
		// clerk: 3 nodes.
		assertEquals(3, JSONArray.fromObject(organizes.makeTree(Arrays.asList(deps.getById(dep.getDepId())))).size());
		assertNull(positions.getById(top.getPosId()));
		assertNull(positions.getById(mid.getPosId()));
		assertNull(positions.getById(low.getPosId()));
		// The unrelated root and its data survive.
		assertEquals(tag + "other", positions.getById(other.getPosId()).getPosNameZh());
	}

	@Test
	public void organizeTreeGoesDepartmentPositionUser() {
		// Quote, ampersand, newline and backslash in names check that the JSON carries text
		// unchanged.
		MdmDepartment dep = dep("dep \"R&D\"", null, 1);
		MdmPosition boss = position("boss\nhead", null), staff = position("staff \\ 2", boss);
		MdmOrganize o1 = organize(dep, staff, user("ann \"A\""), null), o2 = organize(dep, staff, user("bob"), null);
		MdmOrganize o3 = organize(dep, boss, user("cid"), 1);
		// bob's row is loaded, given leader value 2 and updated, so the tree sees a leader value
		// set after creation.
		MdmOrganize edit = organizes.getById(o2.getOrganizeId());
		edit.setIsLeader(2);
		organizes.update(edit);
		clearSession();

		JSONArray tree = JSONArray.fromObject(organizes.makeTree(Arrays.asList(deps.getById(dep.getDepId()))));
		Map<String, JSONObject> byId = index(tree);
		assertEquals(6, tree.size()); // department, 2 positions, 3 users
		// A position node's id is departmentId-positionId, and a user node adds -organizeId; each
		// pId points one level up.
		String staffNode = dep.getDepId() + "-" + staff.getPosId();
		assertEquals(dep.getDepId(), byId.get(staffNode).getString("pId"));
		assertEquals(tag + "ann \"A\"", byId.get(staffNode + "-" + o1.getOrganizeId()).getString("name"));
		assertEquals(tag + "dep \"R&D\"", byId.get(dep.getDepId()).getString("name"));
		assertEquals(tag + "staff \\ 2", byId.get(staffNode).getString("name"));
		assertEquals(staffNode, byId.get(staffNode + "-" + o2.getOrganizeId()).getString("pId"));
		assertEquals(dep.getDepId() + "-" + boss.getPosId(), byId.get(dep.getDepId() + "-" + boss.getPosId() + "-" + o3.getOrganizeId()).getString("pId"));
		// the leaders first: the boss, then bob (2), then ann (none)
		assertEquals(tag + "cid", tree.getJSONObject(2).getString("name"));
		assertEquals(tag + "bob", tree.getJSONObject(4).getString("name"));
	}

	@Test
	public void usersSortByLeaderThenByTheDepthOfTheirPosition() {
		// Positions are built in memory without saving; only the mdmPosition parent links matter.
		// Depths are top 0, mid 1, low 2 and other 0.
		MdmPosition top = new MdmPosition(), mid = new MdmPosition(), low = new MdmPosition(), other = new MdmPosition();
		mid.setMdmPosition(top);
		low.setMdmPosition(mid);
		// Arguments are user, department and position, as in the organize helper.
		MdmOrganize a = new MdmOrganize(null, null, top), b = new MdmOrganize(null, null, low), c = new MdmOrganize(null, null, other);
		MdmOrganize.MdmOrganizeComparator order = new MdmOrganize.MdmOrganizeComparator();
		// without a leader value: the higher position first, the same depth equal
		assertEquals("0 1 -1 0", order.compare(a, a) + " " + order.compare(b, a) + " " + order.compare(a, b) + " " + order.compare(a, c));
		a.setIsLeader(2);
		b.setIsLeader(2);
		c.setIsLeader(1);
		// With leader values set, equal values give 0 whatever the depth (a on top, b on low). c's
		// 1 ranks before a's 2, so compare(a, c) is 1.
		assertEquals("0 0 1 -1", order.compare(a, b) + " " + order.compare(b, a) + " " + order.compare(a, c) + " " + order.compare(c, a));
	}

	/**
	 * Maps each node's "id" string to its JSON object, so tests can find nodes without relying on
	 * their order.
	 */
	private static Map<String, JSONObject> index(JSONArray tree) {
		Map<String, JSONObject> byId = new HashMap<String, JSONObject>();
		for (int i = 0; i < tree.size(); i++) byId.put(tree.getJSONObject(i).getString("id"), tree.getJSONObject(i));
		return byId;
	}

	/**
	 * Saves the department at once, so its id is ready for children and assertions.
	 */
	private MdmDepartment dep(String name, MdmDepartment parent, int order) {
		MdmDepartment d = new MdmDepartment();
		d.setDepNameZh(tag + name);
		d.setMdmDepartment(parent);
		d.setDepOrder(order);
		deps.add(d);
		return d;
	}

	private MdmPosition position(String name, MdmPosition parent) {
		MdmPosition p = new MdmPosition();
		p.setPosNameZh(tag + name);
		p.setMdmPosition(parent);
		positions.add(p);
		return p;
	}

	private MdmUser user(String name) {
		MdmUser u = new MdmUser();
		u.setUsername(tag + name);
		u.setName(tag + name);
		((MdmUserService) bean("mdmUserService")).add(u);
		return u;
	}

	/**
	 * leader may be null, which the comparator treats as having no leader value.
	 */
	private MdmOrganize organize(MdmDepartment d, MdmPosition p, MdmUser u, Integer leader) {
		MdmOrganize o = new MdmOrganize(u, d, p);
		o.setIsLeader(leader);
		organizes.add(o);
		return o;
	}
}
