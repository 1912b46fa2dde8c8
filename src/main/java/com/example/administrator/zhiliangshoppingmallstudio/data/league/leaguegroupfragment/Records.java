package com.example.administrator.zhiliangshoppingmallstudio.data.league.leaguegroupfragment;

public class Records {
}
