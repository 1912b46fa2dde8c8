package com.example.administrator.zhiliangshoppingmallstudio.data.league.leagueannouncementactivity;

public class Records {
}
