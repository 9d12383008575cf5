package com.sollato.earnmoney.dao;

import com.sollato.earnmoney.vo.UserVo;

import java.util.List;

/**
 * Contract for the UserVo table: insert one user, read by id or read all, update, and clear.
 */
public interface UserDao {

    public long insert(UserVo user);

    public UserVo findById(long id);

    public List<UserVo> getAll();

    public void deleteAll();

    public void update(UserVo user);
}
