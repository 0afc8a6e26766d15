/*
 * Manages MDM user accounts: paged search, edits, soft deletion, role assignment, Excel import and
 * export, and the in-memory list of logged-in users. Entity work goes through MdmUserDao with HQL,
 * while the MDM_USER_ROLE link table is changed with plain SQL through JDBCDao. Every listing
 * filter treats enable null or 1 as active and hides the admin account. Stored passwords are the
 * MD5 hash of the username concatenated with the plain password, both on import and on a reset
 * caused by a rename. The login list reads and changes the static Tools.loginMap, which is shared
 * with the rest of the application.
 */
package com.lannora;

import com.JDBCDao;
import com.MD5Utils;
import com.PinyinTool;
import com.Tools;
import com.dao.MdmUserDao;
import com.ralvivik.MdmUser;
import com.service.MdmUserService;
import com.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class MdmUserServiceImpl implements MdmUserService
{

    private static Log logger = LogFactory.getLog(MdmUserServiceImpl.class);

    private MdmUserDao mdmUserDao;

    private JDBCDao jdbcDao;

    public void setMdmUserDao(MdmUserDao mdmUserDao)
    {
        this.mdmUserDao = mdmUserDao;
    }

    public void setJdbcDao(JDBCDao jdbcDao)
    {
        this.jdbcDao = jdbcDao;
    }

    public void add(MdmUser o)
    {
        mdmUserDao.add(o);
    }

    /**
     * Searches case-insensitively by substring of either username or pinyin, e.g. "li" becomes the
     * pattern %LI% for both columns.
     */
    public List<MdmUser> pageQueryList(MdmUser mdmUser, int page, int count)
    {
        String name = "";
        if ((mdmUser != null) && (mdmUser.getUsername() != null))
        {
            name = mdmUser.getUsername().toUpperCase();
        }
        // A null user or blank name falls through to the unfiltered active-user listing.
        if ((name == null) || ("".equals(name)))
        {
            return this.mdmUserDao.pageQuery(
                    "from MdmUser m where (m.enable is null or m.enable=1) and m.username<>'admin' order by m.username",
                    Integer.valueOf(page), Integer.valueOf(count), new Object[0]);
        }
        return this.mdmUserDao.pageQuery(
                "from MdmUser m where (m.enable is null or m.enable=1) and m.username<>'admin' and (upper(m.username) like ? or upper(m.pinyin) like ?) order by m.username",
                Integer.valueOf(page), Integer.valueOf(count), new Object[] { "%" + name + "%", "%" + name + "%" });
    }

    /**
     * Merges the edited user while keeping the stored role, order-column and select-column
     * collections, which the incoming object would otherwise overwrite.
     */
    public void update(MdmUser mdmUser)
            throws Exception
    {
        MdmUser temp = this.mdmUserDao.getById(mdmUser.getUserId());
        mdmUser.setMdmUserRoles(temp.getMdmUserRoles());
        mdmUser.setMdmOrderColumns(temp.getMdmOrderColumns());
        mdmUser.setMdmSelectColumns(temp.getMdmSelectColumns());
        // Renaming invalidates the username-based hash, so the password is reset to MD5 of new
        // username plus the reset password. That value comes from the system property
        // mdm.user.resetPassword, default "111111", so user bob gets the hash of "bob111111".
        if (!temp.getUsername().equals(mdmUser.getUsername()))
        {
            mdmUser.setPassword(
                    MD5Utils.getInstance().getStringHash(new String((mdmUser.getUsername() + System.getProperty("mdm.user.resetPassword", "111111")).getBytes(), "utf-8")));
        }
        temp = null;
        this.mdmUserDao.merge(mdmUser);
    }

    /**
     * Soft-deletes each comma-separated id by setting enable to 0, which every listing here then
     * filters out.
     */
    public void delete(String ids)
    {
        try
        {
            if (ids != null)
            {
                String[] id = ids.split(",");

                for (String s : id)
                {
                    MdmUser user = this.mdmUserDao.getById(s.trim());
                    user.setEnable(Integer.valueOf(0));
                    this.mdmUserDao.update(user);
                }
            }
        }
        catch (Exception e)
        {
            logger.error(StringUtil.getTrace(e));
        }
    }

    public MdmUser find(String userId)
    {
        return this.mdmUserDao.getById(userId);
    }

    public int getCount()
    {
        // Uses the same active and non-admin filter as getAll, so the count matches the listing.
        Object o = this.mdmUserDao.getUnique("select count(*) from MdmUser where (enable is null or enable=1) and username<>'admin' ");

        return Integer.parseInt(o.toString());
    }

    /**
     * Makes the user's roles equal to the comma-separated ids: it removes link rows for roles not
     * listed, then inserts listed roles that are missing.
     */
    public void saveUserRole(String id, String ids, String assignId)
    {
        String[] roles = new String[0];
        String roleIdList = "";
        List<Object> params = new ArrayList<Object>();
        // params holds the user id first, then each non-blank trimmed role, in the same order as
        // the placeholders rolesFormat builds. For "r1, ,r2" that gives [id, r1, r2] against
        // "?,?".
        params.add(id);
        int count = 0;
        if (ids != null)
        {
            roles = ids.split(",");
            roleIdList = rolesFormat(roles);
            for (String role : roles)
            {
                if (!"".equals(role.trim()))
                    params.add(role.trim());
            }
        }
        System.out.println("roleIdList: " + roleIdList);
        if (!"".equals(roleIdList))
        {
            this.jdbcDao
                    .delete("Delete from MDM_USER_ROLE where USER_ID = ? and ROLE_ID not in (" + roleIdList + ")", params.toArray());
        }
        else
        {
            this.jdbcDao.delete("Delete from MDM_USER_ROLE where USER_ID = ?", new Object[] { id });
        }

        for (String role : roles)
        {
            if ("".equals(role.trim()))
                continue;
            String sql = "select count(*) from MDM_USER_ROLE where USER_ID = ? and ROLE_id = ?";
            System.out.println("queryForTotalPage");
            // Checking first keeps repeated role ids from inserting duplicate link rows; assignId
            // is trimmed here, so it must be non-null once any role is inserted.
            count = this.jdbcDao.queryForTotalPage(sql, new Object[] { id.trim(), role.trim() });
            if (count != 0) {
                continue;
            }
            this.jdbcDao.update("insert into MDM_USER_ROLE(USER_ID,ROLE_ID,ASSIGN_ID) values(?,?,?)", new Object[] { id.trim(), role.trim(), assignId.trim() });
        }
    }

    /**
     * Builds one ? placeholder per non-blank entry, e.g. ["a"," ","b"] gives "?,?" and no usable
     * entries give "".
     */
    public String rolesFormat(String[] roles)
    {
        String rolesIdList = "";

        for (String role : roles)
        {
            if ("".equals(role.trim()))
                continue;
            if ("".equals(rolesIdList))
            {
                rolesIdList = "?";
            }
            else
            {
                rolesIdList = rolesIdList + ",?";
            }

        }

        return rolesIdList;
    }

    public List<MdmUser> getAll()
    {
        return this.mdmUserDao.pageQuery("from MdmUser a where (a.enable is null or a.enable=1) and a.username<>'admin'");
    }

    /**
     * Compares the password as given with the stored value, so the caller must pass the
     * username-plus-password MD5 form; returns the first active match or null.
     */
    public MdmUser find(MdmUser user)
    {
        MdmUser mdmUser = null;
        if (user != null)
        {
            List<MdmUser> mdmUsers = this.mdmUserDao.pageQuery(
                    "from MdmUser a where (a.enable is null or a.enable=1) and a.username = ? and a.password = ?",
                    new Object[] { user.getUsername(), user.getPassword() });

            if ((mdmUsers != null) && (mdmUsers.size() > 0))
            {
                mdmUser = mdmUsers.get(0);
            }
        }

        return mdmUser;
    }

    /**
     * Returns null for a null username and otherwise a possibly empty list of active users.
     */
    public List<MdmUser> findByName(String username)
    {
        List<MdmUser> mdmUsers = null;
        if (username != null)
        {
            mdmUsers = this.mdmUserDao.pageQuery("from MdmUser a where a.username = ? and (a.enable is null or a.enable=1)", new Object[] { username });
        }

        return mdmUsers;
    }

    public List<MdmUser> pageQuery(String hql, Integer currentPage, Integer pageSize, Object... objects)
    {
        return this.mdmUserDao.pageQuery(hql, currentPage, pageSize, objects);
    }

    public List<MdmUser> pageQuery(String hql, Object... objects)
    {
        return this.mdmUserDao.pageQuery(hql, objects);
    }

    /**
     * Imports users from the first sheet of an .xlsx file; row 0 is a header and rows 1 to
     * getLastRowNum are data.
     */
    public String importUser(File file)
    {
        try
        {
            InputStream is = null;

            List<MdmUser> list = new ArrayList();

            is = new FileInputStream(file);
            // The cast requires the workbook to be XSSF, so an .xls file fails here and surfaces
            // as the RuntimeException below.
            XSSFWorkbook workbook = (XSSFWorkbook) WorkbookFactory.create(is);

            XSSFSheet sht = workbook.getSheetAt(0);

            if (sht.getLastRowNum() > 0)
            {
                for (int i = 1; i < sht.getLastRowNum() + 1; i++)
                {
                    MdmUser user = new MdmUser();
                    user.setUserId(Tools.getUUID());
                    XSSFRow row = sht.getRow(i);

                    // Forcing the seven cells to string type lets numeric entries such as phone
                    // numbers be read with getStringCellValue; a missing cell or row throws and
                    // aborts the whole import.
                    row.getCell(0).setCellType(Cell.CELL_TYPE_STRING);
                    row.getCell(1).setCellType(Cell.CELL_TYPE_STRING);
                    row.getCell(2).setCellType(Cell.CELL_TYPE_STRING);
                    row.getCell(3).setCellType(Cell.CELL_TYPE_STRING);
                    row.getCell(4).setCellType(Cell.CELL_TYPE_STRING);
                    row.getCell(5).setCellType(Cell.CELL_TYPE_STRING);
                    row.getCell(6).setCellType(Cell.CELL_TYPE_STRING);

                    // Columns are username, work code, name, phone, email, plain password and
                    // remark.
                    user.setUsername(row.getCell(0).getStringCellValue());
                    user.setWorkCode(row.getCell(1).getStringCellValue());
                    user.setName(row.getCell(2).getStringCellValue());
                    user.setPhone(row.getCell(3).getStringCellValue());
                    user.setEmail(row.getCell(4).getStringCellValue());
                    // Column 5 is the plain password, stored as MD5 of username followed by it.
                    user.setPassword(MD5Utils.getInstance().getStringHash(new String((user.getUsername() + row.getCell(5).getStringCellValue()).getBytes(), "utf-8")));
                    user.setRemark(row.getCell(6).getStringCellValue());
                    user.setEnable(Integer.valueOf(1));
                    user.setPinyin(PinyinTool.getPinYin(user.getName()));

                    list.add(user);
                }

                // All rows are saved in one addBatch call, so nothing is stored unless every row
                // was parsed.
                if (this.mdmUserDao.addBatch(list)) {
                    return "success";
                }

                return "操作失败！请重试！";
            }

            // A sheet with only a header row reports success without saving anything.
            return "success";

        }
        catch (Exception e)
        {
            logger.error(StringUtil.getTrace(e));
            // Only the message is kept in the rethrown exception; the full trace goes to the log.
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Exports active non-admin users to a one-sheet workbook held in memory. It has six columns
     * and no password, so its remark column is at index 5, while import expects the password there
     * and the remark at index 6. Returns null if writing fails.
     */
    public InputStream getUserXlsx()
    {
        try
        {
            XSSFWorkbook wbk = new XSSFWorkbook();

            XSSFSheet sht = wbk.createSheet("用户");

            XSSFRow row = sht.createRow(0);

            List<MdmUser> list = getAll();

            XSSFCell cell = row.createCell(0);
            cell.setCellValue("工牌号");

            XSSFCell cell1 = row.createCell(1);
            cell1.setCellValue("劳资号");

            XSSFCell cell2 = row.createCell(2);
            cell2.setCellValue("姓名");

            XSSFCell cell3 = row.createCell(3);
            cell3.setCellValue("联系电话");

            XSSFCell cell4 = row.createCell(4);
            cell4.setCellValue("企业邮箱");

            XSSFCell cell6 = row.createCell(5);
            cell6.setCellValue("备注");

            int i = 1;

            for (MdmUser user : list)
            {
                XSSFRow row1 = sht.createRow(i);

                XSSFCell tcell = row1.createCell(0);
                tcell.setCellValue(user.getUsername());

                XSSFCell tcell1 = row1.createCell(1);
                tcell1.setCellValue(user.getWorkCode());

                XSSFCell tcell2 = row1.createCell(2);
                tcell2.setCellValue(user.getName());

                XSSFCell tcell3 = row1.createCell(3);
                tcell3.setCellValue(user.getPhone());

                XSSFCell tcell4 = row1.createCell(4);
                tcell4.setCellValue(user.getEmail());

                XSSFCell tcell6 = row1.createCell(5);
                tcell6.setCellValue(user.getRemark());

                i++;
            }

            ByteArrayOutputStream os = new ByteArrayOutputStream();
            wbk.write(os);
            os.flush();
            os.close();

            return new ByteArrayInputStream(os.toByteArray());
        }
        catch (IOException e)
        {
            logger.error(StringUtil.getTrace(e));
        }

        return null;
    }

    /**
     * Converts a scalar HQL result to Integer, treating a null result as 0; the value must parse
     * as an integer.
     */
    public Integer getUnique(String hql, Object... objects)
    {
        Object o = this.mdmUserDao.getUnique(hql, objects);

        return Integer.valueOf(o != null ? Integer.parseInt(o + "") : 0);
    }

    /**
     * Builds one row per Tools.loginMap entry as [user id, display name, stored value]. The
     * display name falls back to the id when no user record exists.
     */
    public List<List<String>> getLoginList()
    {
        List<List<String>> newList = new ArrayList();

        if (Tools.loginMap != null)
        {
            for (String key : Tools.loginMap.keySet())
            {
                String tkey = key;

                MdmUser tempUser = this.mdmUserDao.getById(key);

                if (tempUser != null)
                {
                    tkey = tempUser.getName();
                }

                List tempList = new ArrayList();
                tempList.add(key);
                tempList.add(tkey);
                tempList.add(Tools.loginMap.get(key));
                newList.add(tempList);

                tempList = null;
            }

            return newList;
        }

        return newList;
    }

    /**
     * Removing the entry drops the user from getLoginList.
     */
    public void logoutIpInfo(String userId)
    {
        Tools.loginMap.remove(userId);
    }
}
