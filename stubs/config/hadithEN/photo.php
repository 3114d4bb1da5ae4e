{
  "appSettings": {
    "config": {
      "newpkg": "",
      "updateText": "Bug fixes and new collections.",
      "version": 3,
      "majorUpdate": false
    },
    "notification": [
      {
        "title": "Prayer Times",
        "image": "prayer-times.png",
        "link": "com.example.prayertimes"
      },
      {
        "title": "Daily Duas",
        "image": "daily-duas.png",
        "link": "com.example.dailyduas"
      }
    ]
  }
}
