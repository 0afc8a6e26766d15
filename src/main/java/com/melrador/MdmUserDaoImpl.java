/*
 * Data access for MdmUser over BaseDao, with one method of its own: addBatch saves a list of users
 * in a single Hibernate transaction run through the base class's HibernateTemplate. The other
 * methods forward to BaseDao and cast results to MdmUser. addBatch reports failure as false
 * instead of throwing, so callers must check its return value.
 */
package com.melrador;

import com.BaseDao;
import com.dao.MdmUserDao;
import com.ralvivik.MdmUser;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.springframework.orm.hibernate3.HibernateCallback;

public class MdmUserDaoImpl extends BaseDao implements MdmUserDao {

	@Override
	public void add(MdmUser o) {
		super.add(o);
	}
	@Override
	public boolean addBatch(final List<MdmUser> list) {
		try {
			// The callback gets a Hibernate session from the template and opens its own
			// transaction on it, so all saves in the list commit or roll back together; for 120
			// users, flushes happen after 50 and 100 and the last 20 go out at commit.
			super.getHibernateTemplate().execute(new HibernateCallback() {
				public Object doInHibernate(Session session)
						throws HibernateException, SQLException {
					int count = 0;
					Transaction ts = session.beginTransaction(); 
					try {
						// A null or empty list skips the loop and commits an empty transaction,
						// which still yields true.
						if(list!=null&&list.size()>0){
							
							for (MdmUser mdmUser : list) {
			                    session.save(mdmUser);
			                    count++;
			                    // flush and clear the session every 50 saves
			                    if(count%50==0){
			                         session.flush();
			                         session.clear();
			                    }
			                }
						}
						ts.commit();
					} catch (RuntimeException e) {
						// the rows flushed so far go with the transaction, the unsaved users with the session
						ts.rollback();
						session.clear();
						throw e;
					}
	                session.close();
					return true;
				}
			});
		} catch (Exception e) {
			// Any exception, including the one rethrown after rollback, ends here and becomes
			// false, so the cause does not reach the caller.
			return false;
		}
		return true;
	}
	
	

	@Override
	public void update(MdmUser o) {
		super.update(o);
	}

	@Override
	public void merge(MdmUser o) {
		super.merge(o);
	}

	@Override
	public MdmUser getById(Serializable id) {
		return (MdmUser)super.getById(MdmUser.class, id);
	}

	@Override
	public void delete(MdmUser o) {
		super.delete(o);
		
	}

	@Override
	public void deleteById(Serializable id) {
		delete(getById(id));
		
	}

	@Override
	public List<MdmUser> getAll() {
		return (List<MdmUser> )super.getAll(MdmUser.class);
	}

	@Override
	public void bulkUpdate(String hql, Object... objects) {
		super.bulkUpdate(hql, objects);
		
	}

	@Override
	public Object getUnique(String hql, Object... objects) {
		return super.getUnique(hql, objects);
	}

	@Override
	public List<MdmUser> pageQuery(String hql, Integer page, Integer size,
			Object... objects) {
		return (List<MdmUser>)super.pageQuery(hql, page, size, objects);
	}

	@Override
	public List<MdmUser> pageQuery(String hql, Object... objects) {
		return (List<MdmUser>)super.pageQuery(hql, null, null, objects);
	}

}
