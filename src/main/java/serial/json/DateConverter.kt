package serial.json

/** Room type converter for the request's dates, which the request DAO stores as epoch milliseconds. */
class DateConverter
